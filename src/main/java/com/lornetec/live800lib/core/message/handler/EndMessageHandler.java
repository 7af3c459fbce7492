/*
 * Delivers any notice text in the JSON first and then an end message marked as received
 * successfully, so the notice appears before the end marker.
 */
package com.lornetec.live800lib.core.message.handler;

import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEndMessage;
import com.lornetec.live800lib.message.handler.ChatMessageHandler;

import org.json.JSONObject;

/**
 * The agent ended the chat. An optional "content" is shown first.
 */
public class EndMessageHandler extends ChatMessageHandler {

    @Override
    public void handle(JSONObject json) {
        deliverNotice(json);
        // Passes false as the last argument, as the evaluate handler does, while the file, system,
        // video and voice handlers pass true.
        deliver(new LIVChatEndMessage(), json, IMessage.RECEIVED_STATUS_SUCCESS, false);
    }
}
