package com.lornetec.live800lib.live800sdk.listener;

import com.lornetec.live800lib.live800sdk.error.LIVError;

/**
 * Outcome of HttpFileClient.uploadFile; success carries the mediaId the file server gave.
 */
public interface LIVUpFileListener {

    void onSendMessageSuccess(String mediaId);

    void onSendMessageProgress(int progress);

    void onSendMessageError(LIVError error);
}
