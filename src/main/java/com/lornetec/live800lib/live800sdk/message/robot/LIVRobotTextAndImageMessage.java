package com.lornetec.live800lib.live800sdk.message.robot;

import java.util.List;

/**
 * A robot answer made of news cards; the other answer fields are those of LIVRobotTextMessage.
 */
public class LIVRobotTextAndImageMessage extends LIVRobotTextMessage {
    private List<NewsBean> news;

    public LIVRobotTextAndImageMessage(String content) {
        super(content);
    }

    public List<NewsBean> getNews() {
        return news;
    }

    public static class NewsBean {
        private String title;
        private String picUrl;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getUrl() {
            return url;
        }
    }
}
