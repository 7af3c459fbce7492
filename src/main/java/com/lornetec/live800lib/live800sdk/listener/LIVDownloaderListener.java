package com.lornetec.live800lib.live800sdk.listener;

import com.lornetec.live800lib.live800sdk.error.LIVError;

/**
 * Outcome of HttpFileClient.downloadFile. Called on a background thread, or at once on the calling
 * thread when the file is already there.
 */
public interface LIVDownloaderListener {

    void onDownSuccess(String destPath);

    void onDownProgress(int progress);

    void onDownError(LIVError error);
}
