package com.lornetec.live800lib.core.message.handler;

import com.lornetec.live800lib.core.session.SessionDataManager;
import com.lornetec.live800lib.live800sdk.response.LIVConnectResponse;
import com.lornetec.live800lib.message.handler.ChatMessageHandler;

import org.json.JSONObject;

/**
 * The chat with the agent is going on: the session is with a human. An optional "content" is
 * shown.
 */
public class ChattingMessageHandler extends ChatMessageHandler {

    @Override
    public void handle(JSONObject json) {
        LIVConnectResponse response = SessionDataManager.getInstance().getConnectResponse();
        if (response != null && response.getContent() != null) {
            response.getContent().setCurrentServiceStatus("2");
        }
        deliverNotice(json);
    }
}
