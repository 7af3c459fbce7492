/*
 * Runs on the main thread to read the server's reply to a media message post. It uses the same
 * rules as ChatSendResponseTask: unparseable JSON gives 105, code "0" is success and any other
 * code becomes a service error.
 */
package com.lornetec.live800lib.sender;

import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;

import org.json.JSONException;
import org.json.JSONObject;

class MediaUploadResponseTask implements Runnable {
    final MediaUploadCallback callback;
    final String responseBody;

    MediaUploadResponseTask(MediaUploadCallback callback, String responseBody) {
        this.callback = callback;
        this.responseBody = responseBody;
    }

    @Override
    public void run() {
        JSONObject json;
        try {
            json = new JSONObject(responseBody);
        } catch (JSONException e) {
            LIVError liveError = LIVError.createError(105);
            callback.message.setSentStatus(IMessage.SEND_STATUS_ERROR);
            callback.listener.onSendMessageError(callback.message, liveError);
            return;
        }

        String code = json.optString("code", "");
        String msg = json.optString("msg", "");
        if ("0".equals(code)) {
            // On success the progress is set to 100 and reported before the success call, so a
            // listener tracking progress ends on 100 and only then sees the message complete.
            callback.message.setProgress(100);
            callback.listener.onSendMessageProgress(callback.message, 100);
            callback.message.setSentStatus(IMessage.SEND_STATUS_SUCCESS);
            callback.listener.onSendMessageSuccess(callback.message);
        } else {
            LIVError liveError = LIVError.createServiceResponseError(code, msg);
            callback.message.setSentStatus(IMessage.SEND_STATUS_ERROR);
            callback.listener.onSendMessageError(callback.message, liveError);
        }
    }
}
