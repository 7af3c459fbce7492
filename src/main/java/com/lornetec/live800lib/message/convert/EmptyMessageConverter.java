package com.lornetec.live800lib.message.convert;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;

/**
 * Title: EmptyMessageConverter
 * <p>
 * Description: 表示没有能将 Message 转换为 IMessage 的消息转化器。
 */
public class EmptyMessageConverter extends MessageConverter {

    /**
     * Always returns null, so convert returns null and skips the common fields.
     */
    @Override
    protected IMessage createMessage(Message sdkMessage) {
        return null;
    }
}
