/*
 * Holds the connect reply read from JSON: the top-level code and msg, plus a nested ContentBean
 * with the session settings. All values are kept as strings.
 */
package com.lornetec.live800lib.live800sdk.response;

/**
 * Reply of the connect request: {"code":"0","msg":"","content":{...}}.
 */
public class LIVConnectResponse {
    /**
     * The code is a string, so compare it as text, e.g. "0", not as a number.
     */
    private String code;
    private String msg;
    /**
     * Null when the reply has no content object, so check it before reading any session field.
     */
    private ContentBean content;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ContentBean getContent() {
        return content;
    }

    /**
     * Session parameters. currentServiceStatus: "0" no service, "1" robot, "2" human agent.
     * msgId is the server chat id of the conversation.
     */
    public static class ContentBean {
        private String token;
        private String fileServerUrl;
        /**
         * The only field with a setter, so the status can be changed locally after parsing, e.g.
         * from "1" (robot) to "2" (agent).
         */
        private String currentServiceStatus;
        private String serviceStatus;
        /**
         * Flags such as switchHumanButton, isOpenSuggest and chatEndSurvey are strings, not
         * booleans, so their values must be compared as text.
         */
        private String switchHumanButton;
        private String robotWelcome;
        private String isOpenSuggest;
        private String productInfoUrl;
        private String url;
        private String chatEndSurvey;
        private String msgId;

        public String getToken() {
            return token;
        }

        public String getFileServerUrl() {
            return fileServerUrl;
        }

        public String getCurrentServiceStatus() {
            return currentServiceStatus;
        }

        public void setCurrentServiceStatus(String currentServiceStatus) {
            this.currentServiceStatus = currentServiceStatus;
        }

        public String getServiceStatus() {
            return serviceStatus;
        }

        public String getSwitchHumanButton() {
            return switchHumanButton;
        }

        public String getRobotWelcome() {
            return robotWelcome;
        }

        public String getIsOpenSuggest() {
            return isOpenSuggest;
        }

        public String getProductInfoUrl() {
            return productInfoUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getChatEndSurvey() {
            return chatEndSurvey;
        }

        public String getMsgId() {
            return msgId;
        }
    }
}
