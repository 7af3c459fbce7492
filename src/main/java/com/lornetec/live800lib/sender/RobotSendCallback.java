/*
 * Receives the HTTP result of a robot message post started by MessageSender.sendRobotMessage. It
 * passes the outcome to RobotSendResponseTask or RobotSendErrorTask on the main-thread handler.
 */
package com.lornetec.live800lib.sender;

import com.lornetec.live800lib.util.http.HttpCallback;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.listener.LIVSendRobotMessageListener;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotEvaluateMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotPredictionMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotTextMessage;
import com.google.gson.Gson;

class RobotSendCallback implements HttpCallback {
    final MessageSender sender;
    Message message;
    private LIVMessageContent content;
    LIVSendRobotMessageListener listener;
    Gson gson;

    public RobotSendCallback(MessageSender sender, Message message, LIVSendRobotMessageListener listener) {
        this.sender = sender;
        this.message = message;
        this.content = message.getMessageContent();
        // Only the three robot types that sendRobotMessage maps to an endpoint are accepted. Any
        // other content throws.
        if (!(content instanceof LIVRobotEvaluateMessage)
                && !(content instanceof LIVRobotPredictionMessage)
                && !(content instanceof LIVRobotTextMessage)) {
            throw new IllegalArgumentException("messageContent must be LIVRobotEvaluateMessage,LIVRobotPredictionMessage or " +
                    "LIVRobotTextMessage.");
        }

        this.listener = listener;
        // Each callback gets its own Gson instance, kept in a package-visible field.
        gson = new Gson();
    }

    @Override
    public void onError(final int errCode, final Exception e) {
        // Both outcomes are posted to MessageSender.mainHandler, so the task code runs on the main
        // thread.
        MessageSender.mainHandler.post(new RobotSendErrorTask(this));
    }

    @Override
    public void onSuccess(String responseBody) {
        MessageSender.mainHandler.post(new RobotSendResponseTask(this, responseBody));
    }
}
