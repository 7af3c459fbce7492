package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;

import java.util.List;

/**
 * Binds one message type to its row; messages is the whole list, for the time dividers.
 */
public interface IHolder<T extends IMessage> {

    void bind(BaseViewHolder holder, T message, IConfig config, List<IMessage> messages);
}
