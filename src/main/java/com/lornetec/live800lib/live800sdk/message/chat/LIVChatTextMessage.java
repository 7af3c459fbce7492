/*
 * Text content that is fixed at construction, plus an optional list of product cards that this
 * class only reads.
 */
package com.lornetec.live800lib.live800sdk.message.chat;

import java.util.ArrayList;

/**
 * Text, optionally with product cards (list).
 */
public class LIVChatTextMessage extends LIVChatMessage {
    private String content;
    /**
     * There is no setter or initializer, so the list is null unless the JSON form holds it; check
     * it before iterating.
     */
    private ArrayList<LinkSynchronizationBean> list;

    public LIVChatTextMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<LinkSynchronizationBean> getList() {
        return list;
    }

    /**
     * A product card: picUrl is its picture, pic the page it links to.
     */
    public static class LinkSynchronizationBean {
        /**
         * Every card field is a string with a getter only, price included, so cards come only from
         * the JSON form.
         */
        private String name;
        private String price;
        private String picUrl;
        private String material;
        private String pic;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getMaterial() {
            return material;
        }

        public String getPic() {
            return pic;
        }
    }
}
