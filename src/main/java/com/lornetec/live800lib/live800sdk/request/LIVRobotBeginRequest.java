package com.lornetec.live800lib.live800sdk.request;

import java.util.ArrayList;

/**
 * Robot history sent with a transfer to a human agent.
 */
public class LIVRobotBeginRequest {

    public static class RobotInfoBean {
        private long chatStartTime;
        private long chatEndTime;
        private ArrayList<QaListBean> qaList;

        public void setChatStartTime(long chatStartTime) {
            this.chatStartTime = chatStartTime;
        }

        public void setChatEndTime(long chatEndTime) {
            this.chatEndTime = chatEndTime;
        }

        public void setQaList(ArrayList<QaListBean> qaList) {
            this.qaList = qaList;
        }

        /**
         * One robot question with its answer; time is the epoch milliseconds as a string.
         */
        public static class QaListBean {
            private String question;
            private String answer;
            private String time;

            public QaListBean(String question, String answer, String time) {
                this.question = question;
                this.answer = answer;
                this.time = time;
            }
        }
    }
}
