package com.lornetec.live800lib.live800sdk.lib.imessage.message;

/**
 * An image bubble: path is the local file (after download for a received image), imageSign an
 * optional marker of the picture.
 */
public abstract class IImageMessage extends IMessage {
    private final String imageSign;
    private final String path;

    public IImageMessage(String imageSign, String path) {
        this.imageSign = imageSign;
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
