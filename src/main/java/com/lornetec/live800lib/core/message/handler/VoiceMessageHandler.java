/*
 * Builds a voice message from the clip's server id, URL and length in the agent's JSON and
 * delivers it as received successfully.
 */
package com.lornetec.live800lib.core.message.handler;

import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVoiceMessage;
import com.lornetec.live800lib.message.handler.ChatMessageHandler;

import org.json.JSONObject;

/**
 * Agent voice clip: "mediaId", "voiceUrl", "duration" in seconds. The chat screen downloads it.
 */
public class VoiceMessageHandler extends ChatMessageHandler {

    @Override
    public void handle(JSONObject json) {
        // Duration is read as an int, 0 when absent, and goes into the constructor; the first
        // argument is left null, and the id and URL are set afterwards.
        LIVChatVoiceMessage voiceMessage = new LIVChatVoiceMessage(null, json.optInt("duration", 0));
        voiceMessage.setMediaId(json.optString("mediaId", ""));
        voiceMessage.setVoiceUrl(json.optString("voiceUrl", ""));
        deliver(voiceMessage, json, IMessage.RECEIVED_STATUS_SUCCESS, true);
    }
}
