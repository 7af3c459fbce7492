package com.lornetec.live800lib.live800sdk.message.chat;

import com.lornetec.live800lib.live800sdk.message.LIVChatMediaMessage;

/**
 * A short video with its first-frame thumbnail; duration in whole seconds as a string. A sent
 * video uploads the thumbnail (thumbMediaId) and then the video (mediaId); a received one is
 * downloaded from videoUrl and thumbUrl.
 */
public class LIVChatVideoMessage extends LIVChatMediaMessage {
    private String thumbnailPath;
    private String thumbMediaId;
    private String duration;
    private int width;
    private int height;
    private String videoUrl;
    private String thumbUrl;

    public LIVChatVideoMessage(String filePath, String thumbnailPath) {
        setFilePath(filePath);
        this.thumbnailPath = thumbnailPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getThumbMediaId() {
        return thumbMediaId;
    }

    public void setThumbMediaId(String thumbMediaId) {
        this.thumbMediaId = thumbMediaId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
