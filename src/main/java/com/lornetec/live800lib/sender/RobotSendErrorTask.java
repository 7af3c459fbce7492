package com.lornetec.live800lib.sender;

import com.lornetec.live800lib.live800sdk.error.LIVError;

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
        callback.message.setSentStatus(7);
        callback.listener.onSendMessageError(callback.message, LIVError.createError(104));
    }
}
