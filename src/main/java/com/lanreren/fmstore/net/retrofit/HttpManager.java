package com.lanreren.fmstore.net.retrofit;

import com.lanreren.fmstore.base.Config;
import com.lanreren.fmstore.base.FmApplication;
import com.lanreren.fmstore.interceptor.LoginInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the Api calls (pay and version check): JSON bodies through Gson, replies
 * as RxJava 2 Observables, HeaderInterceptor's headers, LoginInterceptor's 10001 handling. It is
 * built on the API host (Config.getBaseUrl) and built again when that setting changes.
 */
public class HttpManager {

    private static HttpManager instance;

    private String baseUrl;
    private Api apiService;

    public static synchronized HttpManager getInstence() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public synchronized Api getApiService() {
        String url = Config.getBaseUrl();
        if (apiService == null || !url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new HeaderInterceptor())
                    .addInterceptor(new LoginInterceptor(FmApplication.sContext))
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Api.class);
            baseUrl = url;
        }
        return apiService;
    }
}
