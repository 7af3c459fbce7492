package com.lornetec.live800lib.sender;

import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;

/**
 * Runs on the main thread when a robot post got no reply.
 */
class RobotSendErrorTask implements Runnable {
    final RobotSendCallback callback;

    RobotSendErrorTask(RobotSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.message.setSentStatus(IMessage.SEND_STATUS_ERROR);
        callback.listener.onSendMessageError(callback.message, LIVError.createError(104));
    }
}
