package com.lornetec.live800lib.live800sdk.lib.imessage.message;

import com.lornetec.live800lib.live800sdk.lib.imessage.data.ImageAndTextBean;

import java.util.ArrayList;

/**
 * A robot news card with several items (item type 13): the first item as headline (title,
 * picture, link) and the rest as a list.
 */
public class DefaultMoreImageAndTextMessage1 extends IRobotMessage {
    private final String url;
    private final String picUrl;
    private final String title;
    private final ArrayList<ImageAndTextBean> imageAndTextData;

    public DefaultMoreImageAndTextMessage1(int itemType, String url, String picUrl, String title,
                                           ArrayList<ImageAndTextBean> imageAndTextData) {
        setItemType(itemType);
        this.url = url;
        this.picUrl = picUrl;
        this.title = title;
        this.imageAndTextData = imageAndTextData;
    }

    public String getContent() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return picUrl;
    }

    public ArrayList<ImageAndTextBean> getImageAndTextData() {
        return imageAndTextData;
    }
}
