/*
 * Builds a voice item from a LIVChatVoiceMessage. It chooses the send or receive voice item type
 * by direction and passes the file path, the scaled duration and the read flag.
 */
package com.lornetec.live800lib.message.convert;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.DefaultConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultVoiceMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVoiceMessage;

/**
 * Title: VoiceMessageConverter
 * <p>
 * Description: 语音消息的转换器
 */
class VoiceMessageConverter extends MessageConverter {

    @Override
    protected IMessage createMessage(Message sdkMessage) {
        IMessage defaultEntity;
        LIVMessageContent content = sdkMessage.getMessageContent();
        // Any other content type throws IllegalArgumentException before an item is built.
        if (!(content instanceof LIVChatVoiceMessage)) {
            throw new IllegalArgumentException("message content should be LIVChatVoiceMessage.");
        }

        LIVChatVoiceMessage voiceMessageContent = (LIVChatVoiceMessage) content;
        // Direction 1 is outgoing; every other value is treated as received.
        boolean isSent = 1 == sdkMessage.getDirection();
        if (isSent) {
            // The stored duration is multiplied by 1000 before it reaches the item, so a duration
            // of 3 becomes 3000.
            defaultEntity = new DefaultVoiceMessage1(DefaultConfig.ITEM_SEND_VOICE_NEW, voiceMessageContent.getFilePath(),voiceMessageContent.getDuration()*1000, voiceMessageContent.isRead());
        } else {
            defaultEntity = new DefaultVoiceMessage1(DefaultConfig.ITEM_RECEIVE_VOICE_NEW, voiceMessageContent.getFilePath(),voiceMessageContent.getDuration()*1000, voiceMessageContent.isRead());
        }
        return defaultEntity;
    }
}
