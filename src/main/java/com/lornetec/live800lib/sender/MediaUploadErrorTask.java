package com.lornetec.live800lib.sender;

import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;

/**
 * Runs on the main thread when the chat post after a media upload got no reply: the message
 * failed (status 7).
 */
class MediaUploadErrorTask implements Runnable {
    final MediaUploadCallback callback;

    MediaUploadErrorTask(MediaUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.message.setSentStatus(IMessage.SEND_STATUS_ERROR);
        callback.listener.onSendMessageError(callback.message, LIVError.createError(104));
    }
}
