/*
 * Creates new SDK Message records and turns stored ones into display items. buildMessage derives
 * the direction from the status value and links received messages to a stored operator. It then
 * serialises the content with Gson, attaches the current conversation id and assigns a fresh chat
 * message id. toIMessage hands a message to the converter chosen by ConverterSelector.
 */
package com.lornetec.live800lib.message.convert;

import android.text.TextUtils;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.bean.Operator;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.google.gson.Gson;

import java.util.UUID;

/**
 * to create Message
 */
public class MessageFactory {

    /**
     * @param messageStatus 0 到 3 为接收状态，4 到 7 为发送状态
     * @param time          : 消息发送或接收时间
     */

    public static com.lornetec.live800lib.live800sdk.db.bean.Message buildMessage(LIVMessageContent messageContent, int messageStatus, long time, String operatorServerId) {
        com.lornetec.live800lib.live800sdk.db.bean.Message message = new com.lornetec.live800lib.live800sdk.db.bean.Message();

        // Statuses outside the eight known values throw from isSentStatus before anything is set.
        if (isSentStatus(messageStatus)) {
            message.setDirection(1);
            message.setSentStatus(messageStatus);
            message.setSendTime(time);
        } else {
            message.setDirection(0);
            message.setReceivedStatus(messageStatus);
            message.setReceivedTime(time);

            if (!TextUtils.isEmpty(operatorServerId)) {
                Operator mOperatorBean = SQLModule.getInstance().getOperatorSQLModule().
                        queryDataByOId(operatorServerId);
                // The operator is linked only when the lookup finds a record whose server id
                // equals the given one exactly; otherwise operatorId stays unset.
                if (mOperatorBean != null && operatorServerId.equals(mOperatorBean.getOperatorServerId())) {
                    message.setOperatorId(mOperatorBean.getId());
                }
            }
        }

        message.setMessageContent(messageContent);

        // 将消息内容序列化为 JSON 字符串。
        Gson gson = new Gson();
        String json = gson.toJson(messageContent);
        message.setContent(json);

        // The simple class name of the content, such as LIVChatTextMessage, is stored as the
        // content type; a null messageContent fails here on getClass.
        message.setContentType(messageContent.getClass().getSimpleName());

        // 会话ID可能为空，为空时不设置。
        Long convId = SQLModule.getInstance().getConversationID();
        if (convId != null) {
            message.setConversationId(convId);
        }

        // UUID text has 36 characters including four hyphens; removing them leaves 32 hex digits,
        // so every id is live800_ followed by 32 characters.
        String msgId = "live800_" + UUID.randomUUID().toString().replaceAll("-", "");
        message.setChatMsgId(msgId);

        return message;
    }

    public static IMessage toIMessage(Message message) {
        MessageConverter converter = ConverterSelector.select(message);
        // Returns null when the selected converter's createMessage returns null.
        IMessage iMessage = converter.convert(message);

        return iMessage;
    }

    private static boolean isSentStatus(int messageStatus) {
        boolean result;
        switch (messageStatus) {
            case IMessage.RECEIVED_STATUS_READY:
            case IMessage.RECEIVED_STATUS_DOWNLOAD:
            case IMessage.RECEIVED_STATUS_SUCCESS:
            case IMessage.RECEIVED_STATUS_ERROR:
                result = false;
                break;
            case IMessage.SEND_STATUS_READY:
            case IMessage.SEND_STATUS_UPLOAD:
            case IMessage.SEND_STATUS_SUCCESS:
            case IMessage.SEND_STATUS_ERROR:
                result = true;
                break;
            default:
                throw new IllegalArgumentException("messageStatus should belong Message.MessageStatus");
        }

        return result;
    }
}
