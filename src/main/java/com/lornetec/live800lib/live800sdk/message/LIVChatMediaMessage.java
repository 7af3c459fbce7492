package com.lornetec.live800lib.live800sdk.message;

/**
 * Content with a file: filePath is the local file, mediaId the id the file server gave it.
 */
public abstract class LIVChatMediaMessage extends LIVMessageContent {
    private String filePath;
    private String mediaId;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
