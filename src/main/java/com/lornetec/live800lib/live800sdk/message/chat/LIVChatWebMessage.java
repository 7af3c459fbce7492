package com.lornetec.live800lib.live800sdk.message.chat;

/**
 * A web page shown inside the chat (the product page).
 */
public class LIVChatWebMessage extends LIVChatMessage {
    private String url;

    public LIVChatWebMessage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
