package com.lornetec.live800lib.message.handler;

import android.text.TextUtils;

import com.lornetec.live800lib.core.handler.MessageHandler;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatSystemMessage;
import com.lornetec.live800lib.live800sdk.receiver.LIVReceiver;
import com.lornetec.live800lib.message.convert.MessageFactory;

import org.json.JSONObject;

/**
 * Base of the handlers of chat items. Every item has msgTime (epoch milliseconds), chatMsgId and
 * optionally operatorId.
 */
public abstract class ChatMessageHandler extends MessageHandler {

    /**
     * Builds the received message of the item, optionally stores it, and hands it to LIVReceiver.
     */
    protected Message deliver(LIVMessageContent content, JSONObject json, int status, boolean save) {
        Message msg = MessageFactory.buildMessage(content, status, Long.valueOf(json.optString("msgTime", "")),
                json.optString("operatorId", ""));
        msg.setChatMsgId(json.optString("chatMsgId", ""));
        if (save) {
            SQLModule.getInstance().getMessageSQLModule().saveData(msg);
        }
        LIVReceiver.getInstance().setMessage(msg);
        return msg;
    }

    /**
     * An event item may carry a "content" text, shown and stored as a notice.
     */
    protected void deliverNotice(JSONObject json) {
        String notice = json.optString("content", "");
        if (!TextUtils.isEmpty(notice)) {
            deliver(new LIVChatSystemMessage(notice), json, IMessage.RECEIVED_STATUS_SUCCESS, true);
        }
    }
}
