/*
 * Copies the server ids, URLs, duration and size of an agent's video and its thumbnail from the
 * JSON into a video message, then delivers it as received successfully. Each missing field falls
 * back to an empty string or zero, so a partial payload still produces a message.
 */
package com.lornetec.live800lib.core.message.handler;

import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVideoMessage;
import com.lornetec.live800lib.message.handler.ChatMessageHandler;

import org.json.JSONObject;

/**
 * Agent video: "mediaId", "thumbMediaId", "videoUrl", "thumbUrl", "duration" (seconds), "width",
 * "height". The chat screen downloads it.
 */
public class VideoMessageHandler extends ChatMessageHandler {

    @Override
    public void handle(JSONObject json) {
        // The constructor gets null for both arguments; only the ids and URLs set below describe
        // the video.
        LIVChatVideoMessage videoMessage = new LIVChatVideoMessage(null, null);
        videoMessage.setMediaId(json.optString("mediaId", ""));
        videoMessage.setThumbMediaId(json.optString("thumbMediaId", ""));
        videoMessage.setVideoUrl(json.optString("videoUrl", ""));
        videoMessage.setThumbUrl(json.optString("thumbUrl", ""));
        // Duration is kept as a string, defaulting to "0", while the voice handler reads its
        // duration as an int.
        videoMessage.setDuration(json.optString("duration", "0"));
        videoMessage.setWidth(json.optInt("width", 0));
        videoMessage.setHeight(json.optInt("height", 0));
        deliver(videoMessage, json, IMessage.RECEIVED_STATUS_SUCCESS, true);
    }
}
