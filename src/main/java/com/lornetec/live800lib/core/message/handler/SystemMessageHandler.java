/*
 * Wraps the notice text in a system message and delivers it as received successfully. A missing
 * "content" key gives an empty notice rather than an exception.
 */
package com.lornetec.live800lib.core.message.handler;

import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatSystemMessage;
import com.lornetec.live800lib.message.handler.ChatMessageHandler;

import org.json.JSONObject;

/**
 * A system notice: "content".
 */
public class SystemMessageHandler extends ChatMessageHandler {

    @Override
    public void handle(JSONObject json) {
        deliver(new LIVChatSystemMessage(json.optString("content", "")), json, IMessage.RECEIVED_STATUS_SUCCESS, true);
    }
}
