/*
 * Builds the image list item for a chat image message. It checks that the content is a
 * LIVChatImageMessage, then picks the send or receive image item type from the direction and
 * passes the file path and thumbnail size. MessageConverter.convert fills the shared fields
 * afterwards.
 */
package com.lornetec.live800lib.message.convert;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.DefaultConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultImageMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatImageMessage;

/**
 * Title: ImageMessageConverter
 * <p>
 * Description: 图片消息的转换器
 */
class ImageMessageConverter extends MessageConverter {

    @Override
    protected IMessage createMessage(Message sdkMessage) {
        IMessage defaultEntity;
        LIVMessageContent content = sdkMessage.getMessageContent();
        // Any other content type is rejected here, so no image item is built from it.
        if (!(content instanceof LIVChatImageMessage)) {
            throw new IllegalArgumentException("message content should be LIVChatImageMessage.");
        }

        LIVChatImageMessage messageContent = (LIVChatImageMessage) content;
        // Direction 1 is the outgoing side; every other value, including 0, takes the receive
        // branch.
        boolean isSent = 1 == sdkMessage.getDirection();
        if (isSent) {
            defaultEntity = new DefaultImageMessage1(DefaultConfig.ITEM_SEND_IMAGE_NEW, messageContent.getFilePath(), messageContent.getThumbnailWidth(), messageContent.getThumbnailHeight());
        } else {
            defaultEntity = new DefaultImageMessage1(DefaultConfig.ITEM_RECEIVE_IMAGE_NEW, messageContent.getFilePath(), messageContent.getThumbnailWidth(), messageContent.getThumbnailHeight());
        }
        return defaultEntity;
    }
}
