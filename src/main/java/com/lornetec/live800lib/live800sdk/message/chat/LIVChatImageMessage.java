/*
 * Image content with thumbnail dimensions. The one-argument constructor sets only the inherited
 * local file path. The no-argument constructor leaves every field unset.
 */
package com.lornetec.live800lib.live800sdk.message.chat;

import com.lornetec.live800lib.live800sdk.message.LIVChatMediaMessage;

/**
 * An image; imageUrl is where a received image is downloaded from.
 */
public class LIVChatImageMessage extends LIVChatMediaMessage {
    /**
     * The thumbnail width and height stay 0 until they are set.
     */
    private int thumbnailWidth;
    private int thumbnailHeight;
    private String imageUrl;

    public LIVChatImageMessage() {
    }

    public LIVChatImageMessage(String filePath) {
        setFilePath(filePath);
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public void setThumbnailWidth(int thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public void setThumbnailHeight(int thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
