/*
 * Adapts the HTTP layer's progress callback to a download listener. Progress passes straight
 * through, success reports the destination path given at construction rather than the response
 * body, and every failure becomes error 103 whatever its code. Unlike UploadCallback, it does not
 * switch threads.
 */
package com.lornetec.live800lib.http;

import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.listener.LIVDownloaderListener;
import com.lornetec.live800lib.util.http.HttpProgressCallback;

/**
 * Passes a file download's outcome to the LIVDownloaderListener, on the HTTP thread.
 */
class DownloadCallback implements HttpProgressCallback {
    final HttpFileClient client;
    final LIVDownloaderListener listener;
    final String destPath;

    DownloadCallback(HttpFileClient client, LIVDownloaderListener listener, String destPath) {
        this.client = client;
        this.listener = listener;
        this.destPath = destPath;
    }

    @Override
    public void onProgress(int progress) {
        listener.onDownProgress(progress);
    }

    @Override
    public void onSuccess(String responseBody) {
        listener.onDownSuccess(destPath);
    }

    @Override
    public void onError(int code, Exception e) {
        listener.onDownError(LIVError.createError(103));
    }
}
