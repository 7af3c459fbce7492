/*
 * Holds one video row's data, all fixed at construction except the timestamp flag; the caller
 * passes the item type, which is stored through setItemType on IMessage.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.message;

/**
 * A video bubble (item type 16 sent, 17 received): the video, its thumbnail and size, and the
 * length in seconds as text.
 */
public class DefaultVideoMessage1 extends IMessage {
    private final String path;
    private final String thumbnailPath;
    private final int width;
    private final int height;
    /**
     * Stored as the caller's text, not parsed into a number.
     */
    private final String durationTime;
    /**
     * Defaults to false; no constructor argument sets it.
     */
    private boolean forceDisplayTimestamp;

    /**
     * No argument is checked, so nulls and zero sizes pass through to the getters unchanged.
     */
    public DefaultVideoMessage1(int itemType, String path, String thumbnailPath, int width, int height,
                                String durationTime) {
        setItemType(itemType);
        this.path = path;
        this.thumbnailPath = thumbnailPath;
        this.width = width;
        this.height = height;
        this.durationTime = durationTime;
    }

    public String getPath() {
        return path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getDurationTime() {
        return durationTime;
    }

    public boolean isForceDisplayTimestamp() {
        return forceDisplayTimestamp;
    }
}
