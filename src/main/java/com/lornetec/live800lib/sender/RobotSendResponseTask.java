/*
 * Handles the robot server's reply to one request on the main thread. It first checks that the
 * body is JSON with code "0". It then turns the content into a reply message and reports the
 * request as sent, with that reply or null. The request's own content type is checked before
 * msgType, so a type-ahead request always reads its reply as predictions. Any parse or code
 * failure marks the request failed and reports an error instead.
 */
package com.lornetec.live800lib.sender;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.robot.LIVCSRobotPredictionMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotPredictionMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotSwitchToOperatorMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotTextAndImageMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotTextMessage;
import com.lornetec.live800lib.message.convert.MessageFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs on the main thread with the robot reply {"code":"0","msg":"","content":{...}}. The
 * content of a type-ahead reply holds "predictions"; any other content has a msgType: "text" (a
 * text answer), "news" (news cards) or "switch" (transfer to an agent). No content means no
 * reply message.
 */
class RobotSendResponseTask implements Runnable {
    final RobotSendCallback callback;
    final String responseBody;

    RobotSendResponseTask(RobotSendCallback callback, String responseBody) {
        this.callback = callback;
        this.responseBody = responseBody;
    }

    @Override
    public void run() {
        JSONObject json;
        try {
            // A body that is not a JSON object, such as an HTML error page, fails the send with
            // error 105.
            json = new JSONObject(responseBody);
        } catch (JSONException e) {
            callback.message.setSentStatus(IMessage.SEND_STATUS_ERROR);
            callback.listener.onSendMessageError(callback.message, LIVError.createError(105));
            return;
        }
        String code = json.optString("code", "");
        // A missing "code" reads as "" and fails too. The server's code and "msg" are passed on in
        // the error.
        if (!"0".equals(code)) {
            callback.message.setSentStatus(IMessage.SEND_STATUS_ERROR);
            callback.listener.onSendMessageError(callback.message,
                    LIVError.createServiceResponseError(code, json.optString("msg", "")));
            return;
        }

        JSONObject content = json.optJSONObject("content");
        LIVMessageContent reply = null;
        if (content != null) {
            String type = content.optString("msgType", "");
            // This is decided by what was sent, not by msgType, so a type-ahead reply is read as
            // predictions whatever msgType it holds.
            if (callback.message.getMessageContent() instanceof LIVRobotPredictionMessage) {
                reply = callback.gson.fromJson(content.toString(), LIVCSRobotPredictionMessage.class);
            } else if ("news".equals(type)) {
                reply = callback.gson.fromJson(content.toString(), LIVRobotTextAndImageMessage.class);
            } else if ("switch".equals(type)) {
                reply = callback.gson.fromJson(content.toString(), LIVRobotSwitchToOperatorMessage.class);
            } else if ("text".equals(type)) {
                reply = callback.gson.fromJson(content.toString(), LIVRobotTextMessage.class);
            }
        }
        // An unknown msgType or missing content leaves reply null. The request still counts as
        // sent, with no reply message. A reply is stamped with the current local time and an empty
        // operatorId.
        Message replyMessage = reply == null ? null
                : MessageFactory.buildMessage(reply, IMessage.RECEIVED_STATUS_SUCCESS, System.currentTimeMillis(), "");
        // The sent status is set before the listener runs, so the listener sees the request as
        // successful.
        callback.message.setSentStatus(IMessage.SEND_STATUS_SUCCESS);
        callback.listener.onSendMessageSuccess(callback.message, replyMessage);
    }
}
