/*
 * Turns an incoming image message from JSON into a stored chat message and passes it to the
 * receiver. On the way it scales the reported image size down to thumbnail bounds. The message is
 * saved to the message table before LIVReceiver gets it.
 */
package com.lornetec.live800lib.message.handler;

import android.text.TextUtils;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatImageMessage;
import com.lornetec.live800lib.live800sdk.receiver.LIVReceiver;
import com.lornetec.live800lib.message.convert.MessageFactory;

import org.json.JSONObject;

public class ImageMessageHandler extends ChatMessageHandler {

    @Override
    public void handle(JSONObject json) {
        String mediaId = json.optString("mediaId", "");
        String chatMsgId = json.optString("chatMsgId", "");
        // A missing or empty width or height becomes "0". With 0 for both, the scaling loop never
        // runs and the thumbnail size is 0 x 0.
        int width = Integer.parseInt(!TextUtils.isEmpty(json.optString("width")) ? json.optString("width") : "0");
        int height = Integer.parseInt(!TextUtils.isEmpty(json.optString("height")) ? json.optString("height") : "0");
        // halve the size until the thumbnail fits into 540x960
        int scale = 1;
        // The scale doubles until both sides fit within 540 wide and 960 high, using integer
        // division. For example, 1080 x 1920 stops at scale 2 and gives 540 x 960. 4000 x 3000
        // goes through scales 2 and 4 to stop at 8, giving 500 x 375.
        while (height / scale > 960
                || width / scale > 540) {
            scale = scale * 2;
        }
        height = height / scale;
        width = width / scale;

        LIVChatImageMessage imageMessage = new LIVChatImageMessage();
        imageMessage.setMediaId(mediaId);
        imageMessage.setThumbnailWidth(width);
        imageMessage.setThumbnailHeight(height);
        String operatorId = json.optString("operatorId", "");
        String imageUrl = json.optString("imageUrl", "");
        imageMessage.setImageUrl(imageUrl);
        // msgTime arrives as a string and is parsed to a Long for the message time. operatorId
        // identifies the sender of the received message.
        Message msg = MessageFactory.buildMessage(imageMessage, IMessage.RECEIVED_STATUS_SUCCESS, Long.valueOf(json.optString("msgTime", "")), operatorId);
        msg.setChatMsgId(chatMsgId);
        // The save comes before setMessage, so the message is already in the database when the
        // receiver sees it.
        SQLModule.getInstance().getMessageSQLModule()
                .saveData(msg);

        LIVReceiver.getInstance().setMessage(msg);
    }
}
