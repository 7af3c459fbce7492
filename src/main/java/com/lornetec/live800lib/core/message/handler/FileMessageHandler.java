/*
 * Copies the file's server id, URL, name, size and type from the agent's JSON into a file message,
 * then delivers it in the ready state rather than as a completed receive.
 */
package com.lornetec.live800lib.core.message.handler;

import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatFileMessage;
import com.lornetec.live800lib.message.handler.ChatMessageHandler;

import org.json.JSONObject;

/**
 * Agent file: "mediaId", "fileUrl", "name", "size" in bytes, "fileType" (1 xls ... 6 zip). It
 * arrives not downloaded (status 0).
 */
public class FileMessageHandler extends ChatMessageHandler {

    @Override
    public void handle(JSONObject json) {
        // Each field below falls back to an empty string or zero when its key is missing, so a
        // partial payload still yields a message instead of throwing.
        LIVChatFileMessage fileMessage = new LIVChatFileMessage();
        fileMessage.setMediaId(json.optString("mediaId", ""));
        fileMessage.setFileUrl(json.optString("fileUrl", ""));
        fileMessage.setName(json.optString("name", ""));
        fileMessage.setSize(json.optLong("size", 0));
        fileMessage.setFileType(json.optInt("fileType", 0));
        deliver(fileMessage, json, IMessage.RECEIVED_STATUS_READY, true);
    }
}
