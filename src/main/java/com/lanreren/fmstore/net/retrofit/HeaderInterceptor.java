/*
 * Adds headers to each OkHttp request before passing it on. The JSON content type and device type
 * are always added; the token and appVersion are added only when a login is stored.
 */
package com.lanreren.fmstore.net.retrofit;

import com.lanreren.fmstore.base.FmApplication;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.util.UserUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The login info is read again for each request, so a login or logout takes effect on the
        // very next call.
        LoginInfo loginInfo = UserUtil.getLoginInfo(FmApplication.sContext);
        Request.Builder builder = request.newBuilder().addHeader("Content-Type", "application/json")
                .addHeader("XX-Device-Type", "android");
        if (loginInfo != null) {
            builder.addHeader("XX-Token", loginInfo.token)
                    .addHeader("appVersion", loginInfo.app_version);
        }
        return chain.proceed(builder.build());
    }
}
