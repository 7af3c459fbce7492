/*
 * Turns a stored SDK Message into the IMessage list item in two stages. A subclass builds the
 * type-specific item in createMessage, then convert fills the fields every type shares: id, chat
 * message id, status, avatar and creation time. Direction 1 means sent throughout. It decides both
 * the status mapping and whether the avatar and time come from the session user or from the stored
 * operator record.
 */
package com.lornetec.live800lib.message.convert;

import android.text.TextUtils;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;
import com.lornetec.live800lib.core.session.SessionDataManager;

/**
 * Title: MessageConverter
 * <p>
 * Description: 该类的作用是将 Message 对象转换成相应的 IMessage，
 * 并且不同的类型的消息转换时，需要填充对应 IMessage 实现的属性。
 */
public abstract class MessageConverter {

    /**
     * Entry point for all converters. When createMessage yields null, as EmptyMessageConverter
     * always does, it returns null without touching the common fields, so callers must handle a
     * null result.
     */
    public IMessage convert(Message sdkMessage) {
        if (sdkMessage == null) {
            throw new IllegalArgumentException("message content should be LIVChatImageMessage.");
        }
        IMessage iMessage = createMessage(sdkMessage);

        if (iMessage != null){
            fillCommonFields(sdkMessage, iMessage);
        }

        return iMessage;
    }

    /**
     * Builds the item for the message's content type; returning null makes convert return null
     * too.
     */
    protected abstract IMessage createMessage(Message sdkMessage);

    /**
     * 填充公共属性
     */
    protected IMessage fillCommonFields(Message sdkMessage, IMessage defaultEntity) {
        if (sdkMessage == null) {
            throw new IllegalArgumentException("message is null.");
        }

        if (defaultEntity == null) {
            throw new IllegalArgumentException("iMessage is null.");
        }

        Long messageId = sdkMessage.getId();
        // A null, zero or negative database id is skipped, leaving whatever id the item already
        // had.
        if (messageId != null && messageId > 0) {
            defaultEntity.setId(messageId);
        }
        defaultEntity.setChatMsgId(sdkMessage.getChatMsgId());

        boolean isSent = 1 == sdkMessage.getDirection();
        // This overwrites any status the subclass set in createMessage, because the status is
        // always recomputed from the SDK message.
        defaultEntity.setMessageStatus(getMessageStatus(sdkMessage));
        long createTime;
        if (isSent) {
            LIVUserInfo userInfo = SessionDataManager.getInstance().getUserInfo();
            // The session user's photo URL is used only when both the user info and its URL are
            // present; otherwise the avatar is an empty string, never null.
            defaultEntity.setAvatarResources(userInfo != null && !TextUtils.isEmpty(userInfo.getUserPhotoWebUrl()) ? userInfo.getUserPhotoWebUrl() : "");
            createTime = sdkMessage.getSendTime();
        } else {
            defaultEntity.setAvatarResources(SQLModule.getInstance().getOperatorUrlForDB(sdkMessage));
            createTime = sdkMessage.getReceivedTime();
        }
        defaultEntity.setCreateTime(createTime);
        // A stored time of 0 or less falls back to the current clock; for example, a sent message
        // with sendTime 0 shows as created now.
        if (defaultEntity.getCreateTime() <= 0) {
            defaultEntity.setCreateTime(System.currentTimeMillis());
        }
        return defaultEntity;
    }

    /**
     * 转换 SDK 的状态
     */
    protected int getMessageStatus(Message sdkMessage) {
        if (sdkMessage == null) {
            throw new IllegalArgumentException("message is null.");
        }

        // Default for received messages whose status is not one of the three recognised values.
        int messageStatus = IMessage.RECEIVED_STATUS_READY;

        boolean isSent = sdkMessage.getDirection() == 1;
        if (isSent) {
            // 发送状态 5、6、7 保持不变，其余都视为 4
            int status = sdkMessage.getSentStatus();
            switch (status) {
                case IMessage.SEND_STATUS_UPLOAD:
                    messageStatus = IMessage.SEND_STATUS_UPLOAD;
                    break;
                case IMessage.SEND_STATUS_SUCCESS:
                    messageStatus = IMessage.SEND_STATUS_SUCCESS;
                    break;
                case IMessage.SEND_STATUS_ERROR:
                    messageStatus = IMessage.SEND_STATUS_ERROR;
                    break;
                default:
                    // For example, a sent status of 9 or 0 becomes SEND_STATUS_READY.
                    messageStatus = IMessage.SEND_STATUS_READY;
                    break;
            }
        } else {
            // 接收状态 1、2、3 保持不变，其余都视为 0
            int status = sdkMessage.getReceivedStatus();
            switch (status) {
                case IMessage.RECEIVED_STATUS_DOWNLOAD:
                    messageStatus = IMessage.RECEIVED_STATUS_DOWNLOAD;
                    break;
                case IMessage.RECEIVED_STATUS_SUCCESS:
                    messageStatus = IMessage.RECEIVED_STATUS_SUCCESS;
                    break;
                case IMessage.RECEIVED_STATUS_ERROR:
                    messageStatus = IMessage.RECEIVED_STATUS_ERROR;
                    break;
                default:
                    break;
            }
        }
        return messageStatus;
    }
}
