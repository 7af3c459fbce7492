/*
 * Builds a video item from a LIVChatVideoMessage. Direction 1 selects the send video item type and
 * any other direction the receive one. The file path, thumbnail path, width, height and duration
 * are passed unchanged in that order.
 */
package com.lornetec.live800lib.message.convert;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.DefaultConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultVideoMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVideoMessage;

/**
 * Title: VideoMessageConverter
 * <p>
 * Description: 视频消息的转换器
 */
class VideoMessageConverter extends MessageConverter {

    @Override
    protected IMessage createMessage(Message sdkMessage) {
        IMessage defaultEntity;
        LIVMessageContent content = sdkMessage.getMessageContent();
        // Content of any other type is rejected with an IllegalArgumentException before anything
        // is built.
        if (!(content instanceof LIVChatVideoMessage)) {
            throw new IllegalArgumentException("message content should be LIVChatVideoMessage.");
        }

        LIVChatVideoMessage videoMessageContent = (LIVChatVideoMessage) content;
        boolean isSent = 1 == sdkMessage.getDirection();
        // Both branches pass the same six values and differ only in item type.
        if (isSent) {
            defaultEntity = new DefaultVideoMessage1(DefaultConfig.ITEM_SEND_VIDEO_NEW, videoMessageContent.getFilePath(),videoMessageContent.getThumbnailPath(),videoMessageContent.getWidth(),videoMessageContent.getHeight(),videoMessageContent.getDuration());
        } else {
            defaultEntity = new DefaultVideoMessage1(DefaultConfig.ITEM_RECEIVE_VIDEO_NEW, videoMessageContent.getFilePath(),videoMessageContent.getThumbnailPath(),videoMessageContent.getWidth(),videoMessageContent.getHeight(),videoMessageContent.getDuration());
        }
        // Shared fields such as id and status are filled by convert afterwards.
        return defaultEntity;
    }
}
