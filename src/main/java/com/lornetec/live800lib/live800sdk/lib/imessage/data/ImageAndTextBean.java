package com.lornetec.live800lib.live800sdk.lib.imessage.data;

/**
 * One news item under the headline of a multi-item robot card.
 */
public class ImageAndTextBean {
    private final String picUrl;
    private final String url;
    private final String title;

    public ImageAndTextBean(String picUrl, String url, String title) {
        this.picUrl = picUrl;
        this.url = url;
        this.title = title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
