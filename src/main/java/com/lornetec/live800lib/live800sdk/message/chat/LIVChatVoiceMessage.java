package com.lornetec.live800lib.live800sdk.message.chat;

import com.lornetec.live800lib.live800sdk.message.LIVChatMediaMessage;

/**
 * A voice clip; duration in seconds, read once it was played, voiceUrl for a received clip.
 */
public class LIVChatVoiceMessage extends LIVChatMediaMessage {
    private int duration;
    private boolean read;
    private String voiceUrl;

    public LIVChatVoiceMessage(String filePath, int duration) {
        setFilePath(filePath);
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
