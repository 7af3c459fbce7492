/*
 * Turns the agent's request for an evaluation into a new evaluate message and delivers it at once
 * as received successfully. No JSON field is read here; the whole object is handed on to deliver.
 */
package com.lornetec.live800lib.core.message.handler;

import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEvaluateMessage;
import com.lornetec.live800lib.message.handler.ChatMessageHandler;

import org.json.JSONObject;

/**
 * The agent asks for an evaluation.
 */
public class EvaluateMessageHandler extends ChatMessageHandler {

    @Override
    public void handle(JSONObject json) {
        deliver(new LIVChatEvaluateMessage(), json, IMessage.RECEIVED_STATUS_SUCCESS, false);
    }
}
