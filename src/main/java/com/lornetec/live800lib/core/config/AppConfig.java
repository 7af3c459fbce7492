package com.lornetec.live800lib.core.config;

import android.text.TextUtils;

/**
 * Server address and app key. Every endpoint hangs off serverUrl: connect, chat, receive and the
 * three robot paths; the chat url given to LIVManager.startService replaces the default one.
 */
public class AppConfig {
    /**
     * Used until the host calls LIVManager.setServerUrl.
     */
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8800/";

    private static String serverUrl = DEFAULT_SERVER_URL;
    private static String appKey = "";
    private static String chatUrl;

    public static String getServerUrl() {
        return serverUrl;
    }

    public static void setServerUrl(String url) {
        serverUrl = url.endsWith("/") ? url : url + "/";
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    /**
     * The app key identifies the service account on the server.
     */
    public static String getServiceAccount() {
        return appKey;
    }

    public static void setChatUrl(String url) {
        chatUrl = url;
    }

    public static String getChatUrl() {
        return TextUtils.isEmpty(chatUrl) ? serverUrl + "chat" : chatUrl;
    }

    public static String getConnectUrl(String server) {
        return (server.endsWith("/") ? server : server + "/") + "connect";
    }

    public static String getReceiveUrl() {
        return serverUrl + "receive";
    }

    public static String getRobotTextUrl() {
        return serverUrl + "robot/text";
    }

    public static String getRobotPredictionUrl() {
        return serverUrl + "robot/prediction";
    }

    public static String getRobotEvaluateUrl() {
        return serverUrl + "robot/evaluate";
    }
}
