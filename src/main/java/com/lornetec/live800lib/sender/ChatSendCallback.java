/*
 * Receives the HTTP result of a chat message post started by MessageSender.sendMessage. It hands
 * the result to a task posted on the main-thread handler. The fields are package-visible so that
 * ChatSendResponseTask and ChatSendErrorTask can reach the message and listener.
 */
package com.lornetec.live800lib.sender;

import com.lornetec.live800lib.util.http.HttpCallback;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.listener.LIVSendMessageListener;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotBeginMessage;

class ChatSendCallback implements HttpCallback{
    final MessageSender sender;
    Message message;
    private LIVMessageContent content;
    LIVSendMessageListener listener;

    public ChatSendCallback(MessageSender sender, Message message, LIVSendMessageListener listener) {
        this.sender = sender;
        this.message = message;
        this.content = message.getMessageContent();
        // This repeats the type check in sendMessage, so the callback can only be built for the
        // two content types that sendMessage accepts.
        if(!(content instanceof LIVChatMessage) && !(content instanceof LIVRobotBeginMessage)){
            throw new IllegalArgumentException("messageContent must be LIVChatMessage or LIVRobotBeginMessage.");
        }

        this.listener = listener;
    }

    @Override
    public void onError(final int errCode, final Exception e) {
        // Both outcomes are posted to MessageSender.mainHandler, so the task code runs on the main
        // thread whichever thread HttpRequest calls back on.
        MessageSender.mainHandler.post(new ChatSendErrorTask(this));

    }

    @Override
    public void onSuccess(String responseBody) {
        MessageSender.mainHandler.post(new ChatSendResponseTask(this, responseBody));
    }
}
