package com.lornetec.live800lib.live800sdk.lib.imessage.message;

import java.util.ArrayList;

/**
 * A text bubble (item type 8 sent, 9 received), with product cards and, for robot answers, the
 * robot extras. isChat is true for text with a human agent.
 */
public class DefaultTextMessage1 extends IRobotMessage {
    private final CharSequence messageContent;
    private final ArrayList<LinkSynchronizationBean> linkSynchronizationList = new ArrayList<>();
    private boolean chat = true;

    public DefaultTextMessage1(CharSequence messageContent, int itemType) {
        this.messageContent = messageContent;
        setItemType(itemType);
    }

    public CharSequence getMessageContent() {
        return messageContent;
    }

    public ArrayList<LinkSynchronizationBean> getLinkSynchronizationList() {
        return linkSynchronizationList;
    }

    public boolean isChat() {
        return chat;
    }

    public void setChat(boolean chat) {
        this.chat = chat;
    }

    /**
     * A product card: picUrl its picture, pic the page it links to.
     */
    public static class LinkSynchronizationBean {
        private final String name;
        private final String price;
        private final String picUrl;
        private final String material;
        private final String pic;

        public LinkSynchronizationBean(String name, String price, String picUrl, String material, String pic) {
            this.name = name;
            this.price = price;
            this.picUrl = picUrl;
            this.material = material;
            this.pic = pic;
        }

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
