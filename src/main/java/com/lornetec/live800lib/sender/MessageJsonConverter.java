package com.lornetec.live800lib.sender;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEndMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatFileMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatImageMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatStatusMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatTextMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVideoMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVoiceMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotBeginMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotEvaluateMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotPredictionMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotTextMessage;

/**
 * The body of an outgoing message: the content's fields (the local file paths left out) plus,
 * for the chat post, msgType ("text", "image", "voice", "video", "file", "event") and for
 * events eventType ("status" visitor left the page, "end" visitor ends the chat, "begin"
 * transfer from the robot). Robot requests carry only their fields. "" for other contents.
 */
class MessageJsonConverter {
    private static final Gson gson = new Gson();

    static String toJson(LIVMessageContent content) {
        String msgType;
        String eventType = null;
        if (content instanceof LIVChatTextMessage) {
            msgType = "text";
        } else if (content instanceof LIVChatImageMessage) {
            msgType = "image";
        } else if (content instanceof LIVChatVoiceMessage) {
            msgType = "voice";
        } else if (content instanceof LIVChatVideoMessage) {
            msgType = "video";
        } else if (content instanceof LIVChatFileMessage) {
            msgType = "file";
        } else if (content instanceof LIVChatStatusMessage) {
            msgType = "event";
            eventType = "status";
        } else if (content instanceof LIVChatEndMessage) {
            msgType = "event";
            eventType = "end";
        } else if (content instanceof LIVRobotBeginMessage) {
            msgType = "event";
            eventType = "begin";
        } else if (content instanceof LIVRobotTextMessage || content instanceof LIVRobotPredictionMessage
                || content instanceof LIVRobotEvaluateMessage) {
            msgType = null;
        } else {
            return "";
        }
        JsonObject json = gson.toJsonTree(content).getAsJsonObject();
        json.remove("filePath");
        json.remove("thumbnailPath");
        if (msgType != null) {
            json.addProperty("msgType", msgType);
        }
        if (eventType != null) {
            json.addProperty("eventType", eventType);
        }
        return json.toString();
    }
}
