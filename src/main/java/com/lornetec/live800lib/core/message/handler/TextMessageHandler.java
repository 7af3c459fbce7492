package com.lornetec.live800lib.core.message.handler;

import com.google.gson.Gson;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatTextMessage;
import com.lornetec.live800lib.message.handler.ChatMessageHandler;

import org.json.JSONObject;

/**
 * Agent text: "content" and an optional "list" of product cards {name, price, picUrl, material,
 * pic}.
 */
public class TextMessageHandler extends ChatMessageHandler {

    @Override
    public void handle(JSONObject json) {
        LIVChatTextMessage textMessage = new Gson().fromJson(json.toString(), LIVChatTextMessage.class);
        deliver(textMessage, json, IMessage.RECEIVED_STATUS_SUCCESS, true);
    }
}
