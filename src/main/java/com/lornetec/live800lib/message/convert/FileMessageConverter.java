/*
 * Converts a received file message into a row that carries its name, local path, size, file type
 * and the message's download progress.
 */
package com.lornetec.live800lib.message.convert;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.DefaultConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultFileMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatFileMessage;

/**
 * A received file becomes a file row (item type 6).
 */
class FileMessageConverter extends MessageConverter {

    @Override
    protected IMessage createMessage(Message sdkMessage) {
        // Guards against being chosen for a different content. Any other type throws instead of
        // failing on the cast below.
        if (!(sdkMessage.getMessageContent() instanceof LIVChatFileMessage)) {
            throw new IllegalArgumentException("message content should be LIVChatFileMessage.");
        }
        LIVChatFileMessage content = (LIVChatFileMessage) sdkMessage.getMessageContent();
        DefaultFileMessage fileMessage = new DefaultFileMessage(content.getName(), content.getFilePath(),
                content.getSize(), content.getFileType(), sdkMessage.getProgress());
        fileMessage.setItemType(DefaultConfig.ITEM_RECEIVE_FILE);
        return fileMessage;
    }
}
