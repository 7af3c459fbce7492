package com.lornetec.live800lib.core.message.handler;

import com.lornetec.live800lib.live800sdk.db.bean.Operator;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.message.handler.ChatMessageHandler;

import org.json.JSONObject;

/**
 * Agent details: "operatorId", "operatorName", "avatarUrl"; the agent's later messages show
 * this avatar. An optional "content" is shown.
 */
public class OperatorMessageHandler extends ChatMessageHandler {

    @Override
    public void handle(JSONObject json) {
        Operator operator = new Operator();
        operator.setOperatorServerId(json.optString("operatorId", ""));
        operator.setName(json.optString("operatorName", ""));
        operator.setAvatarUrl(json.optString("avatarUrl", ""));
        SQLModule.getInstance().getOperatorSQLModule().saveData(operator);
        deliverNotice(json);
    }
}
