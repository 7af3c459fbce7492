// Stand-in for Novate (com.tamic.novate), an HTTP client handing on to OkHttp 3; written from the app's calls, not the library source.
package com.tamic.novate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import rx.subscriptions.Subscriptions;

/**
 * Stand-in for the Novate HTTP client, handing on to OkHttp 3.
 * post(): a form-encoded (application/x-www-form-urlencoded) POST of the map to base URL + path;
 * get(): a GET with the map as query string. Both carry the headers given to the Builder (and run
 * its interceptors). The call runs on OkHttp's background threads; the whole body is read there
 * and the subscriber gets onNext(ResponseBody) then onCompleted(), or onError() with a
 * com.tamic.novate.Throwable whose cause is the real exception (IOException, or
 * retrofit2.HttpException for a non-2xx reply), on Android's main thread. Unsubscribing the
 * subscriber cancels the call and drops the results.
 */
public final class Novate {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final OkHttpClient client;
    private final HttpUrl baseUrl;
    private final Map<String, String> headers;

    private Novate(OkHttpClient client, HttpUrl baseUrl, Map<String, String> headers) {
        this.client = client;
        this.baseUrl = baseUrl;
        this.headers = headers;
    }

    /**
     * POSTs params form-encoded (each value as String.valueOf; null values are left out).
     */
    public void post(String url, Map<String, Object> params, BaseSubscriber<ResponseBody> subscriber) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        execute(newRequest(resolve(url)).post(form.build()).build(), subscriber);
    }

    /**
     * GETs with params as the query string (null values are left out).
     */
    public void get(String url, Map<String, Object> params, BaseSubscriber<ResponseBody> subscriber) {
        HttpUrl.Builder httpUrl = resolve(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    httpUrl.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        execute(newRequest(httpUrl.build()).get().build(), subscriber);
    }

    private HttpUrl resolve(String url) {
        HttpUrl resolved = baseUrl != null ? baseUrl.resolve(url) : HttpUrl.parse(url);
        if (resolved == null) {
            throw new IllegalArgumentException("Bad url: " + url + " (base url " + baseUrl + ")");
        }
        return resolved;
    }

    private Request.Builder newRequest(HttpUrl url) {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            if (h.getKey() != null && h.getValue() != null) {
                builder.header(h.getKey(), h.getValue());
            }
        }
        return builder;
    }

    private void execute(Request request, final BaseSubscriber<ResponseBody> subscriber) {
        final Call call = client.newCall(request);
        subscriber.add(Subscriptions.create(call::cancel));
        subscriber.onStart();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliverError(subscriber, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                ResponseBody body = response.body();
                try {
                    // Read fully here, off the main thread; the subscriber gets an in-memory copy.
                    byte[] bytes = body != null ? body.bytes() : new byte[0];
                    ResponseBody copy = ResponseBody.create(body != null ? body.contentType() : null, bytes);
                    if (response.isSuccessful()) {
                        deliverNext(subscriber, copy);
                    } else {
                        deliverError(subscriber, new HttpException(retrofit2.Response.error(copy, response)));
                    }
                } catch (IOException e) {
                    deliverError(subscriber, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverNext(final BaseSubscriber<ResponseBody> subscriber, final ResponseBody body) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                try {
                    subscriber.onNext(body);
                } catch (RuntimeException e) {
                    // As in RxJava, an exception thrown by onNext ends the stream as an error.
                    subscriber.onError(e);
                    subscriber.unsubscribe();
                    return;
                }
                subscriber.onCompleted();
                subscriber.unsubscribe();
            }
        });
    }

    private static void deliverError(final BaseSubscriber<ResponseBody> subscriber, final java.lang.Throwable error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (subscriber.isUnsubscribed()) {
                    return;
                }
                subscriber.onError(error);
                subscriber.unsubscribe();
            }
        });
    }

    /**
     * Builds a Novate: base URL (relative paths resolve against it, so it should end in "/"),
     * headers sent with every request, extra OkHttp interceptors and the connect timeout.
     */
    public static final class Builder {
        private HttpUrl baseUrl;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final OkHttpClient.Builder okHttp = new OkHttpClient.Builder();

        /**
         * The context is not needed by the stand-in.
         */
        public Builder(Context context) {
        }

        public Builder baseUrl(String baseUrl) {
            HttpUrl url = HttpUrl.parse(baseUrl);
            if (url == null) {
                throw new IllegalArgumentException("Illegal base url: " + baseUrl);
            }
            this.baseUrl = url;
            return this;
        }

        public Builder addHeader(Map<String, String> headers) {
            if (headers != null) {
                this.headers.putAll(headers);
            }
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            okHttp.addInterceptor(interceptor);
            return this;
        }

        /**
         * Connect timeout in seconds.
         */
        public Builder connectTimeout(int timeout) {
            okHttp.connectTimeout(timeout, TimeUnit.SECONDS);
            return this;
        }

        public Novate build() {
            return new Novate(okHttp.build(), baseUrl, new LinkedHashMap<>(headers));
        }
    }
}
