/*
 * Runs on the main thread to read the server's reply to a chat message post. It sets the message's
 * sent status and tells the listener about success or failure.
 */
package com.lornetec.live800lib.sender;

import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;

import org.json.JSONException;
import org.json.JSONObject;

class ChatSendResponseTask implements Runnable {
    final ChatSendCallback callback;
    final String responseBody;

    ChatSendResponseTask(ChatSendCallback callback, String responseBody) {
        this.callback = callback;
        this.responseBody = responseBody;
    }

    @Override
    public void run() {
        JSONObject json;
        try {
            // A body that is not a JSON object is reported as LIVError 105 and the message is
            // marked SEND_STATUS_ERROR.
            json = new JSONObject(responseBody);
        } catch (JSONException e) {
            LIVError liveError = LIVError.createError(105);
            callback.message.setSentStatus(IMessage.SEND_STATUS_ERROR);
            callback.listener.onSendMessageError(callback.message, liveError);
            return;
        }

        // optString turns any value into text, so a numeric 0 and the string "0" both count as
        // success. A missing code becomes "" and takes the error path.
        String code = json.optString("code", "");
        String msg = json.optString("msg", "");

        if ("0".equals(code)) {
            callback.message.setSentStatus(IMessage.SEND_STATUS_SUCCESS);
            callback.listener.onSendMessageSuccess(callback.message);
        } else {
            // The server's own code and msg are passed into the error. For example,
            // {"code":"3","msg":"x"} gives an error built from "3" and "x".
            LIVError liveError = LIVError.createServiceResponseError(code, msg);
            callback.message.setSentStatus(IMessage.SEND_STATUS_ERROR);
            callback.listener.onSendMessageError(callback.message, liveError);
        }
    }
}
