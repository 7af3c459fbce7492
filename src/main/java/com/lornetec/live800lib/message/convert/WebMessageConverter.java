/*
 * Builds a web item from a LIVChatWebMessage by copying its URL into a new DefaultWebMessage and
 * giving it the ITEM_WEB_NEW type, with no split by direction.
 */
package com.lornetec.live800lib.message.convert;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.DefaultConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultWebMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatWebMessage;

/**
 * 转换 LIVChatWebMessage 为 IMessage
 */
class WebMessageConverter extends MessageConverter {

    @Override
    protected IMessage createMessage(Message sdkMessage) {
        IMessage defaultEntity;
        LIVMessageContent content = sdkMessage.getMessageContent();
        if (!(content instanceof LIVChatWebMessage)) {
            throw new IllegalArgumentException("message content should be LIVChatWebMessage.");
        }
        defaultEntity = new DefaultWebMessage();

        LIVChatWebMessage liveChatWebMessage = (LIVChatWebMessage) content;
        // The cast is valid because defaultEntity was just created as a DefaultWebMessage.
        DefaultWebMessage imageMessage = (DefaultWebMessage) defaultEntity;
        imageMessage.setUrl(liveChatWebMessage.getUrl());
        // Sent and received web messages share this one item type.
        imageMessage.setItemType(DefaultConfig.ITEM_WEB_NEW);

        return defaultEntity;
    }
}
