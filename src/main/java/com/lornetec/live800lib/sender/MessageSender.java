/*
 * Entry point for sending user chat messages, media messages and robot messages. Each send method
 * checks the content type and the session state. It builds the JSON body from MessageJsonConverter
 * plus the common fields added by addCommonFields, and posts it to an AppConfig URL with the
 * session token. The reply goes to a callback from this package. Media messages are uploaded
 * first, and MediaUploadCallback does the post afterwards. Early failures reach the listener on
 * the calling thread.
 */
package com.lornetec.live800lib.sender;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lornetec.live800lib.core.config.AppConfig;
import com.lornetec.live800lib.core.session.SessionDataManager;
import com.lornetec.live800lib.util.LogUtils;
import com.lornetec.live800lib.http.HttpFileClient;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.listener.LIVSendMediaMessageListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendMessageListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendRobotMessageListener;
import com.lornetec.live800lib.live800sdk.message.LIVChatMediaMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatFileMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatImageMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVideoMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVoiceMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotBeginMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotEvaluateMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotPredictionMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotTextMessage;
import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;
import com.lornetec.live800lib.live800sdk.response.LIVConnectResponse;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageSender {
    /**
     * A handler bound to the main looper. The callbacks in this package post their result tasks
     * through it.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created once when the class loads, so every message sent during one process run carries the
     * same deviceToken.
     */
    private static final String deviceToken = UUID.randomUUID().toString();

    /**
     * Package-private, so other code obtains the sender through getInstance.
     */
    MessageSender() {

    }

    public static MessageSender getInstance() {
        return MessageSenderHolder.instance;
    }

    /**
     * Removes every whitespace character and the full-width space U+3000, and returns "" for null
     * or empty input. For example, "a b" becomes "ab".
     */
    static String removeSpaces(String originVal) {
        if (originVal == null || "".equals(originVal)) {
            return "";
        }

        return originVal.replaceAll("[　\\s]*", "");
    }

    /**
     * Writes the common fields into the given object and returns that same object. All three send
     * paths call it, and so does MediaUploadCallback. The session user info must be non-null,
     * because userInfo.getUserId() is called without a check. Every caller checks this first.
     */
    JSONObject addCommonFields(JSONObject jsonObject, String chatMsgId) {

        String serviceAccount = AppConfig.getServiceAccount();
        LIVUserInfo userInfo = SessionDataManager.getInstance().getUserInfo();
        String realName = SQLModule.getInstance().getAccountForDB(userInfo.getUserId()).getUserAccount();
        String channelType = "sdkchat";
        String mobileOsName = "android";
        // msgTime is the time of sending, and it overwrites any msgTime the converted content
        // already had.
        String msgTime = Long.toString(System.currentTimeMillis());

        try {
            jsonObject.put("channelType", channelType);
            jsonObject.put("serviceAccount", serviceAccount);
            jsonObject.put("userAccount", realName);
            jsonObject.put("mobileOsName", mobileOsName);
            jsonObject.put("deviceToken", deviceToken);
            jsonObject.put("msgTime", msgTime);
            jsonObject.put("chatMsgId", chatMsgId);
        } catch (JSONException e) {
            LogUtils.log("LIVSender", "拼接公共属性时json组装出错！");
            LogUtils.log(e);
        }
        return jsonObject;
    }

    /**
     * Returns the session token, or "" when the connect response, its content or the token is
     * null. Callers treat "" as error 101.
     */
    final String getToken2() {
        LIVConnectResponse connectResponse = SessionDataManager.getInstance().getConnectResponse();
        if (connectResponse != null
        		&& connectResponse.getContent() != null
                && connectResponse.getContent().getToken() != null) {
            return SessionDataManager.getInstance().getConnectResponse().getContent().getToken(); 
        }
        return "";
    }

    /**
     * Null messages or content, and content that is not a media type, throw. A missing user info
     * is reported as 106. Otherwise the listener gets onSendMessageStart with status
     * SEND_STATUS_UPLOAD before any upload begins.
     */
    public void sendMediaMessage(Message message, LIVSendMediaMessageListener listener) {
        if (message == null || message.getMessageContent() == null) {
            throw new IllegalArgumentException("messageContent is null.");
        }
        LIVMessageContent messageContent = message.getMessageContent();
        if (!(messageContent instanceof LIVChatMediaMessage)) {
            throw new IllegalArgumentException("cannot support messageContent=" + messageContent.getClass().getSimpleName());
        }

        if (SessionDataManager.getInstance().getUserInfo() == null) {
            message.setSentStatus(IMessage.SEND_STATUS_ERROR);
            listener.onSendMessageError(
                    message,
                    LIVError.createError(106)
            );
            return;
        }

        LIVChatMediaMessage mediaMessage = (LIVChatMediaMessage) messageContent;

        message.setSentStatus(IMessage.SEND_STATUS_UPLOAD);
        listener.onSendMessageStart(message);

        String filePath = mediaMessage.getFilePath();
        String type;
        // The subclass picks the upload type string. Video is the only case where the file
        // uploaded first is not getFilePath.
        if (mediaMessage instanceof LIVChatImageMessage) {
            type = "image";
        } else if (mediaMessage instanceof LIVChatVoiceMessage) {
            type = "voice";
        } else if (mediaMessage instanceof LIVChatFileMessage) {
            type = "file";
        } else if (mediaMessage instanceof LIVChatVideoMessage) {
            // For video the thumbnail goes up first with type "thumb". MediaUploadCallback uploads
            // the video file itself when that step succeeds.
            filePath = ((LIVChatVideoMessage) mediaMessage).getThumbnailPath();
            type = "thumb";
        } else {
            throw new IllegalArgumentException("cannot support messageContent=" + messageContent.getClass().getSimpleName());
        }

        HttpFileClient.getInstance().uploadFile(filePath, type, new MediaUploadCallback(this, message, listener));

    }

    /**
     * All error branches set SEND_STATUS_ERROR and fall through to the single listener call at the
     * end. The successful post returns early instead. Null message or content, and unsupported
     * content, throw.
     */
    public void sendMessage(Message message, LIVSendMessageListener listener) {
        if (message == null || message.getMessageContent() == null) {
            throw new IllegalArgumentException("messageContent is null.");
        }
        LIVError error;
        // The user info check comes before the type check, so unsupported content does not throw
        // when no user is logged in. Error 106 is reported instead.
        if (SessionDataManager.getInstance().getUserInfo() == null) {
            error = LIVError.createError(106);
            message.setSentStatus(IMessage.SEND_STATUS_ERROR);
        } else {
            LIVMessageContent messageContent = message.getMessageContent();
            if (!(messageContent instanceof LIVChatMessage)
                    && !(messageContent instanceof LIVRobotBeginMessage)) {
                throw new IllegalArgumentException("cannot support messageContent="
                        + messageContent.getClass().getSimpleName());
            }

            String token = getToken2();
            if (!TextUtils.isEmpty(token)) {
                String url = AppConfig.getChatUrl() + "?token=" + token;
                String json = MessageJsonConverter.toJson(messageContent);
                // Start is reported only once the JSON exists. An empty conversion is reported as
                // 106 without a start call.
                if (!TextUtils.isEmpty(json)) {
                    message.setSentStatus(IMessage.SEND_STATUS_UPLOAD);
                    listener.onSendMessageStart(message);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        jsonObject = addCommonFields(jsonObject, message.getChatMsgId());
                        // The send callback's constructor repeats the type check made above.
                        HttpFileClient.getInstance().postJson(url, jsonObject, new ChatSendCallback(this, message, listener));
                    } catch (JSONException e) {
                        message.setSentStatus(IMessage.SEND_STATUS_ERROR);
                        listener.onSendMessageError(message,
                                LIVError.createError(105));
                    }
                    // This return also covers the JSONException branch, so the listener is not
                    // called a second time at the end.
                    return;
                } else {
                    error = LIVError.createError(106);
                    message.setSentStatus(IMessage.SEND_STATUS_ERROR);
                }
            } else {
                error = LIVError.createError(101);
                message.setSentStatus(IMessage.SEND_STATUS_ERROR);
            }
        }
        listener.onSendMessageError(message, error);

    }

    /**
     * The endpoint depends on the robot content type: evaluation, prediction or text. Any other
     * type throws, but only after the user info and token checks pass. The errors are 106 for no
     * user info or an empty JSON conversion, 101 for an empty token and 105 for a JSON parse
     * failure.
     */
    public void sendRobotMessage(Message message, LIVSendRobotMessageListener listener) {
        if (message == null || message.getMessageContent() == null) {
            throw new IllegalArgumentException("messageContent is null.");
        }
        LIVError error;
        if (SessionDataManager.getInstance().getUserInfo() != null) {
            String token = getToken2();
            if (!TextUtils.isEmpty(token)) {
                LIVMessageContent messageContent = message.getMessageContent();
                String url;
                if (messageContent instanceof LIVRobotEvaluateMessage) {
                    url = AppConfig.getRobotEvaluateUrl() + "?token=" + token;
                } else if (messageContent instanceof LIVRobotPredictionMessage) {
                    url = AppConfig.getRobotPredictionUrl() + "?token=" + token;
                } else if (messageContent instanceof LIVRobotTextMessage) {
                    url = AppConfig.getRobotTextUrl() + "?token=" + token;
                } else {
                    throw new IllegalArgumentException("cannot support messageContent="
                            + messageContent.getClass().getSimpleName());
                }
                // Start is reported after the endpoint is chosen but before conversion, so an
                // empty conversion gives onSendMessageStart followed by error 106.
                listener.onSendMessageStart(message);

                String json = MessageJsonConverter.toJson(messageContent);
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        jsonObject = addCommonFields(jsonObject, message.getChatMsgId());
                        // RobotSendCallback accepts the same three content types that chose the
                        // URL above, so its constructor check passes here.
                        HttpFileClient.getInstance().postJson(url, jsonObject, new RobotSendCallback(this, message, listener));
                    } catch (JSONException e) {
                        listener.onSendMessageError(message,
                                LIVError.createError(105));
                    }
                    return;
                } else {
                    error = LIVError.createError(106);
                }

            } else {
                error = LIVError.createError(101);
            }
        } else {
            error = LIVError.createError(106);
        }
        listener.onSendMessageError(message, error);

    }
}
