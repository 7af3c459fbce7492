package com.lornetec.live800lib.sender;

import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;

/**
 * Runs on the main thread when a chat post got no reply: the message failed (status 7).
 */
class ChatSendErrorTask implements Runnable {
    final ChatSendCallback callback;

    ChatSendErrorTask(ChatSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.message.setSentStatus(IMessage.SEND_STATUS_ERROR);
        callback.listener.onSendMessageError(callback.message, LIVError.createError(104));
    }
}
