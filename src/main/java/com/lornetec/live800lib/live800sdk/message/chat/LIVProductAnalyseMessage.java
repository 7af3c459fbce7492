package com.lornetec.live800lib.live800sdk.message.chat;

/**
 * Product analysis pushed by the server (the productInfo JSON of the item); delivered only.
 */
public class LIVProductAnalyseMessage extends LIVChatMessage {
    private String chatMsgId;

    public void setChatMsgId(String chatMsgId) {
        this.chatMsgId = chatMsgId;
    }
}
