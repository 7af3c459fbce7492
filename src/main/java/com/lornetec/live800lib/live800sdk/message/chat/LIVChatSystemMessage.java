/*
 * Carries only the text given at construction; there is no setter to change it.
 */
package com.lornetec.live800lib.live800sdk.message.chat;

/**
 * A grey notice line.
 */
public class LIVChatSystemMessage extends LIVChatMessage {
    private String content;

    public LIVChatSystemMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
