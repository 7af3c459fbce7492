package com.lanreren.fmstore.base;

import android.content.Context;

import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.interceptor.LoginInterceptor;
import com.lanreren.fmstore.util.UserUtil;
import com.tamic.novate.Novate;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the net/*ModelFactory classes: the shared Novate client they post through and the text
 * shown for a failed request.
 */
public class BaseFactory {

    protected String TAG = getClass().getSimpleName();

    /**
     * The shared client. It carries the login token of the moment it was built, so login and
     * register set it to null and the next getInstance builds it again through initNovate.
     */
    protected static Novate novate;

    /**
     * Builds the shared client if there is none yet, for the factories whose getInstance doesn't.
     */
    public BaseFactory(Context context) {
        if (novate == null) {
            initNovate(context);
        }
    }

    /**
     * Builds the shared client on the API host (Config.getBaseUrl).
     */
    protected static void initNovate(Context context) {
        novate = buildNovate(context, Config.getBaseUrl());
    }

    /**
     * A client on the pay host (Config.getBasePayUrl), with the same headers.
     */
    protected static Novate getNovate2(Context context) {
        return buildNovate(context, Config.getBasePayUrl());
    }

    private static Novate buildNovate(Context context, String baseUrl) {
        Context appContext = context.getApplicationContext();
        Map<String, String> headers = new HashMap<>();
        headers.put("XX-Device-Type", "android");
        LoginInfo loginInfo = UserUtil.getLoginInfo(appContext);
        if (loginInfo != null) {
            headers.put("XX-Token", loginInfo.token);
            headers.put("appVersion", loginInfo.app_version);
        }
        return new Novate.Builder(appContext)
                .baseUrl(baseUrl)
                .addHeader(headers)
                // A reply with code 10001 sends the user back to the login screen.
                .addInterceptor(new LoginInterceptor(appContext))
                .connectTimeout(15)
                .build();
    }

    /**
     * Turns the text of a request's failure cause into the message shown to the user.
     */
    protected static String checkRequestData(String error) {
        if (error == null) {
            return "网络请求失败，请稍后重试";
        }
        if (error.contains("SocketTimeoutException") || error.contains("InterruptedIOException")) {
            return "网络连接超时，请稍后重试";
        }
        if (error.contains("ConnectException") || error.contains("UnknownHostException")
                || error.contains("NoRouteToHostException")) {
            return "网络连接失败，请检查网络";
        }
        if (error.contains("HttpException")) {
            return "服务器异常，请稍后重试";
        }
        return "网络请求失败，请稍后重试";
    }
}
