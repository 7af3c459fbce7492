/*
 * Builds a text item for a chat text message. The content is run through TextFormatter, and the
 * direction picks the send or receive text item type. Each link synchronisation entry of the SDK
 * content is then copied into the item's own list.
 */
package com.lornetec.live800lib.message.convert;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.DefaultConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultTextMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatTextMessage;
import com.lornetec.live800lib.core.emoticon.TextFormatter;

import java.util.ArrayList;

/**
 * Title: TextMessageConverter
 * <p>
 * Description: 文本消息的转换器
 */
class TextMessageConverter extends MessageConverter {

    @Override
    protected IMessage createMessage(Message sdkMessage) {
        IMessage defaultEntity;
        LIVMessageContent content = sdkMessage.getMessageContent();

        if (!(content instanceof LIVChatTextMessage)) {
            throw new IllegalArgumentException("message content should be LIVChatTextMessage.");
        }

        LIVChatTextMessage messageContent = (LIVChatTextMessage) content;
        boolean isSent = 1 == sdkMessage.getDirection();
        TextFormatter formatter = TextFormatter.getInstance();

        if (isSent) {
            defaultEntity = new DefaultTextMessage1(formatter.format(messageContent.getContent()), DefaultConfig.ITEM_SEND_TEXT_NEW);
        } else {
            defaultEntity = new DefaultTextMessage1(formatter.format(messageContent.getContent()), DefaultConfig.ITEM_RECEIVE_TEXT_NEW);
        }
        ArrayList<LIVChatTextMessage.LinkSynchronizationBean> list = messageContent.getList();
        // The copied entries go into the list returned by getLinkSynchronizationList; no setter is
        // called afterwards.
        ArrayList<DefaultTextMessage1.LinkSynchronizationBean> linkSynchronizationList = ((DefaultTextMessage1) defaultEntity).getLinkSynchronizationList();
        // A null SDK list leaves the item's list as the item created it, and an empty one adds
        // nothing.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                LIVChatTextMessage.LinkSynchronizationBean linkSynchronizationBean = list.get(i);
                // Each entry keeps name, price, picture URL, material and pic in that order; two
                // entries in the SDK list give two entries here.
                linkSynchronizationList.add(new DefaultTextMessage1.LinkSynchronizationBean(linkSynchronizationBean.getName(), linkSynchronizationBean.getPrice(), linkSynchronizationBean.getPicUrl(), linkSynchronizationBean.getMaterial(), linkSynchronizationBean.getPic()));
            }
        }
        return defaultEntity;
    }

}
