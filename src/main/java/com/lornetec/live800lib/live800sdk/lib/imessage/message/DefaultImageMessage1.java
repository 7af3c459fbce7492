/*
 * Holds an image message for the chat list together with its width, height, two display flags and
 * two optional listeners. The constructor sets the item type and passes the download URL to the
 * parent with an empty first argument. Everything else is plain get/set state.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.message;

import com.lornetec.live800lib.live800sdk.lib.imessage.listener.ImageMessageClickListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.ReMessageListener;

public class DefaultImageMessage1 extends IImageMessage {
    /**
     * 是否强制显示时间戳
     */
    private boolean isForceDisplayTimestamp = false;
    /**
     * Defaults to true; setChat(false) is the only way to clear it.
     */
    private boolean isChat = true;

    /**
     * Width and height are stored as given, with no range check, so zero or negative values pass
     * through unchanged.
     */
    private int width;
    private int height;
    /**
     * Both listeners stay null until set, so callers must check for null before invoking them.
     */
    private ReMessageListener reMessageListener;
    private ImageMessageClickListener imageMessageClickListener;

    public DefaultImageMessage1(int itemType, String downloadImageUrl, int width, int height) {
        super("", downloadImageUrl);
        this.setItemType(itemType);
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public ImageMessageClickListener getImageMessageClickListener() {
        return imageMessageClickListener;
    }

    public ReMessageListener getReMessageListener() {
        return reMessageListener;
    }

    public int getWidth() {
        return width;
    }

    public boolean isChat() {
        return isChat;
    }

    public boolean isForceDisplayTimestamp() {
        return isForceDisplayTimestamp;
    }

    public void setChat(boolean chat) {
        isChat = chat;
    }

    public void setForceDisplayTimestamp(boolean forceDisplayTimestamp) {
        isForceDisplayTimestamp = forceDisplayTimestamp;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImageMessageClickListener(ImageMessageClickListener imageMessageClickListener) {
        this.imageMessageClickListener = imageMessageClickListener;
    }

    public void setReMessageListener(ReMessageListener reMessageListener) {
        this.reMessageListener = reMessageListener;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
