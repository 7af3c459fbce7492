/*
 * Turns an incoming product-analysis message into a received chat message and hands it to
 * LIVReceiver. Unlike the image handler, it does not save the message to SQLModule here.
 */
package com.lornetec.live800lib.message.handler;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVProductAnalyseMessage;
import com.lornetec.live800lib.live800sdk.receiver.LIVReceiver;
import com.lornetec.live800lib.message.convert.MessageFactory;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ProductAnalyseMessageHandler extends ChatMessageHandler {

    @Override
    public void handle(JSONObject json) {
        Gson gson = new Gson();
        String operatorId = json.optString("operatorId", "");
        String chatMsgId = json.optString("chatMsgId", "");
        String msgTime = json.optString("msgTime", "");
        String productInfo = json.optString("productInfo", "");

        // productInfo holds a JSON document inside a string field. Gson decodes that inner string
        // straight into the message content object.
        LIVProductAnalyseMessage productMessage = gson.fromJson(productInfo, LIVProductAnalyseMessage.class);
        productMessage.setChatMsgId(chatMsgId);
        Message msg = MessageFactory.buildMessage(productMessage, IMessage.RECEIVED_STATUS_SUCCESS, Long.parseLong(msgTime), operatorId);
        // The chatMsgId is set both on the content object and on the wrapping Message.
        msg.setChatMsgId(chatMsgId);

        LIVReceiver.getInstance().setMessage(msg);
    }
}
