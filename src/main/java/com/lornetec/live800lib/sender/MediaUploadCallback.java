/*
 * Follows a media message through its upload. As a LIVUpFileListener it receives the file upload
 * results from HttpFileClient.uploadFile. Once the media id is known, it acts as an HttpCallback
 * for the JSON post that sends the chat message. Video needs two uploads, thumbnail first, and
 * both share one Message and one content object. The final reply is read on the main thread by
 * MediaUploadResponseTask, or by MediaUploadErrorTask on error.
 */
package com.lornetec.live800lib.sender;

import android.text.TextUtils;

import com.lornetec.live800lib.core.config.AppConfig;
import com.lornetec.live800lib.util.http.HttpCallback;
import com.lornetec.live800lib.http.HttpFileClient;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.listener.LIVSendMediaMessageListener;
import com.lornetec.live800lib.live800sdk.listener.LIVUpFileListener;
import com.lornetec.live800lib.live800sdk.message.LIVChatMediaMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVideoMessage;

import org.json.JSONException;
import org.json.JSONObject;

class MediaUploadCallback implements HttpCallback, LIVUpFileListener{
    final MessageSender sender;
    Message message;
    private LIVChatMediaMessage mediaContent;
    LIVSendMediaMessageListener listener;

    /**
     * The instanceof test also rejects null, so only LIVChatMediaMessage content gets past this
     * point.
     */
    public MediaUploadCallback(MessageSender sender, Message message, LIVSendMediaMessageListener listener) {
        this.sender = sender;
        this.listener = listener;
        this.message = message;

        LIVMessageContent messageContent = message.getMessageContent();
        if(messageContent == null || !(messageContent instanceof LIVChatMediaMessage)){
            throw new IllegalArgumentException("messageContent must be LIVChatMediaMessage.");
        }

        mediaContent = (LIVChatMediaMessage) message.getMessageContent();
    }

    @Override
    public void onError(int errCode, Exception e) {
        // Only failures of the final JSON post arrive here. They are handed to the main thread
        // like the chat callbacks.
        MessageSender.mainHandler.post(new MediaUploadErrorTask(this));
    }

    @Override
    public void onSendMessageError(LIVError liveError) {
        // Upload failures, such as the 102 errors from uploadFile, arrive here and reach the
        // listener directly, not through mainHandler.
        message.setSentStatus(IMessage.SEND_STATUS_ERROR);
        listener.onSendMessageError(message, liveError);
    }

    @Override
    public void onSendMessageProgress(int progress) {
        // The progress is stored on the message before the listener is told, so the listener reads
        // the same value from the message.
        message.setProgress(progress);
        listener.onSendMessageProgress(message, progress);
    }

    @Override
    /**
     * 拍摄的小视频上传包含两步：
     * 1. 拍摄一张小图片，上传图片到服务器，获取图片的mediaid
     * 2. 拍摄一个小视频，上传视频到服务器，获取视频的mediaid，在用thumbMediaId属性保存图片的mediaid
     */
    public void onSendMessageSuccess(String mediaId) {
        // sendMediaMessage uploads the thumbnail first, so the first success for a video comes
        // with thumbMediaId still empty. The new callback holds the same Message, and its content
        // now has thumbMediaId set. The second success therefore skips this block and posts the
        // message with the video's mediaId.
        if(mediaContent instanceof LIVChatVideoMessage){
            String thumbMediaId = ((LIVChatVideoMessage) mediaContent).getThumbMediaId();
            if(TextUtils.isEmpty(thumbMediaId)){
                //此处为第一步，存放图片的mediaId
                ((LIVChatVideoMessage) mediaContent).setThumbMediaId(mediaId);
                HttpFileClient.getInstance().uploadFile(mediaContent.getFilePath(), "video", new MediaUploadCallback(sender, message, listener));
                return;
            }
        }

        // From here on the mediaId belongs to the file that is actually sent. The content is
        // turned into JSON, and an empty result is reported as 105.
        mediaContent.setMediaId(mediaId);
        String json = MessageJsonConverter.toJson(mediaContent);
        if(TextUtils.isEmpty(json)){
            message.setSentStatus(IMessage.SEND_STATUS_ERROR);
            listener.onSendMessageError(message, LIVError.createError(105));
            return;
        }

        // The session token goes into the URL. If it is empty, error 101 is reported before any
        // request is made.
        String token = sender.getToken2();
        if(TextUtils.isEmpty(token)){
            message.setSentStatus(IMessage.SEND_STATUS_ERROR);
            listener.onSendMessageError(message, LIVError.createError(101));
            return;
        }

        String url = AppConfig.getChatUrl() + "?token=" + token;
        try {
            JSONObject jsonObject = new JSONObject(json);
            jsonObject = sender.addCommonFields(jsonObject, message.getChatMsgId());
            // The callback passes itself as the HttpCallback, so the post's result comes back to
            // onSuccess or onError on this object.
            HttpFileClient.getInstance().postJson(url, jsonObject, this);
        } catch (JSONException e) {
            message.setSentStatus(IMessage.SEND_STATUS_ERROR);
            listener.onSendMessageError(message, LIVError.createError(105));
        }

    }

    @Override
    public void onSuccess(String responseBody) {
        MessageSender.mainHandler.post(new MediaUploadResponseTask(this, responseBody));
    }
}
