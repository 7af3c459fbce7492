package com.lornetec.live800lib.core.message.handler;

import android.text.TextUtils;

import com.lornetec.live800lib.core.session.SessionDataManager;
import com.lornetec.live800lib.live800sdk.db.bean.Conversation;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.response.LIVConnectResponse;
import com.lornetec.live800lib.message.handler.ChatMessageHandler;

import org.json.JSONObject;

/**
 * A chat with a human agent began: "msgId" is the new server chat id; a new chat is not yet
 * evaluated and has no visitor message. An optional "content" is shown.
 */
public class BeginMessageHandler extends ChatMessageHandler {

    @Override
    public void handle(JSONObject json) {
        String msgId = json.optString("msgId", "");
        Conversation conversation = SQLModule.getInstance().getConversationForDB();
        if (conversation != null && !TextUtils.isEmpty(msgId) && !msgId.equals(conversation.getMsgId())) {
            conversation.setMsgId(msgId);
            conversation.setHasEvaluated(false);
            conversation.setHasSendMsg(false);
            SQLModule.getInstance().getConversationSQLModule().saveData(conversation);
        }
        LIVConnectResponse response = SessionDataManager.getInstance().getConnectResponse();
        if (response != null && response.getContent() != null) {
            response.getContent().setCurrentServiceStatus("2");
        }
        deliverNotice(json);
    }
}
