package com.lornetec.live800lib.live800sdk.lib.imessage.message;

/**
 * A web page in the chat (item type 18).
 */
public class DefaultWebMessage extends IMessage {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
