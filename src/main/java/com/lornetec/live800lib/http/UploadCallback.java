/*
 * Bridges the HTTP layer to a file-upload listener. Every callback, progress included, is reposted
 * to the main looper, and the reply body decides between success with the mediaId and an error.
 */
package com.lornetec.live800lib.http;

import android.os.Handler;
import android.os.Looper;

import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.listener.LIVUpFileListener;
import com.lornetec.live800lib.util.http.HttpProgressCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the file server's reply {"code":"0","msg":"","content":{"mediaId":"..."}} and tells the
 * LIVUpFileListener on the main thread.
 */
class UploadCallback implements HttpProgressCallback {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    final HttpFileClient client;
    final LIVUpFileListener listener;

    UploadCallback(HttpFileClient client, LIVUpFileListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onProgress(final int progress) {
        // Each progress tick is a separate post, so ticks reach the listener in order but after
        // the HTTP thread has moved on.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSendMessageProgress(progress);
            }
        });
    }

    @Override
    public void onSuccess(String responseBody) {
        LIVError error;
        try {
            JSONObject json = new JSONObject(responseBody);
            String code = json.optString("code", "");
            JSONObject content = json.optJSONObject("content");
            // A missing content object counts as an empty mediaId, which then fails the check
            // below.
            final String mediaId = content == null ? "" : content.optString("mediaId", "");
            // Success needs both code "0" and a non-empty mediaId; code "0" without a mediaId is
            // reported as a service error carrying "0".
            if ("0".equals(code) && mediaId.length() > 0) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSendMessageSuccess(mediaId);
                    }
                });
                // Returning here keeps the error post below from firing as well.
                return;
            }
            error = LIVError.createServiceResponseError(code, json.optString("msg", ""));
        } catch (JSONException e) {
            // Only a body that is not JSON at all gives 105; valid JSON with a bad code gives a
            // service error instead.
            error = LIVError.createError(105);
        }
        postError(error);
    }

    @Override
    public void onError(int code, Exception e) {
        // Transport failures map to 104 whatever their code, as in ConnectModule.
        postError(LIVError.createError(104));
    }

    private void postError(final LIVError error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSendMessageError(error);
            }
        });
    }
}
