/*
 * Builds a system notice item: the LIVChatSystemMessage text is wrapped in a SpannableString, and
 * the item type is always ITEM_SYSTEM whatever the message direction.
 */
package com.lornetec.live800lib.message.convert;

import android.text.SpannableString;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.DefaultConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultSystemMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatSystemMessage;

/**
 * Title: SystemMessageConverter
 * <p>
 * Description: 系统消息的转换器
 */
class SystemMessageConverter extends MessageConverter {

    @Override
    protected IMessage createMessage(Message sdkMessage) {
        DefaultSystemMessage defaultEntity;

        LIVMessageContent content = sdkMessage.getMessageContent();

        if (!(content instanceof LIVChatSystemMessage)) {
            throw new IllegalArgumentException("message content should be LIVChatSystemMessage.");
        }

        LIVChatSystemMessage messageContent = (LIVChatSystemMessage) content;
        // convert later fills id, status, avatar and creation time on this item just as it does
        // for chat messages.
        defaultEntity = new DefaultSystemMessage();
        SpannableString spannable = new SpannableString(messageContent.getContent());
        defaultEntity.setMessageContent(spannable);

        // No direction check is made, so sent and received system messages use the same layout.
        defaultEntity.setItemType(DefaultConfig.ITEM_SYSTEM);

        return defaultEntity;
    }
}
