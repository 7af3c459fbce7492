package com.lornetec.live800lib.live800sdk.lib.imessage.message;

/**
 * A robot news card with one item (item type 12): title, picture and link; tagUrl repeats the
 * link.
 */
public class DefaultImageAndTextMessage1 extends IRobotMessage {
    private final String url;
    private final String picUrl;
    private final String title;
    private String tagUrl;

    public DefaultImageAndTextMessage1(int itemType, String url, String picUrl, String title) {
        setItemType(itemType);
        this.url = url;
        this.picUrl = picUrl;
        this.title = title;
    }

    public String getContent() {
        return title;
    }

    public String getPath() {
        return picUrl;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }
}
