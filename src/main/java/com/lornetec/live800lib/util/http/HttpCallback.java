package com.lornetec.live800lib.util.http;

/**
 * Outcome of an HttpRequest, called on its background thread. code is the HTTP status, or 0
 * when no reply came.
 */
public interface HttpCallback {

    void onSuccess(String responseBody);

    void onError(int code, Exception e);
}
