package com.lornetec.live800lib.util.http;

/**
 * An HttpCallback that is also told the progress (0-100) of an upload or download.
 */
public interface HttpProgressCallback extends HttpCallback {

    void onProgress(int progress);
}
