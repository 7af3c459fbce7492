/*
 * Abstract message base holding an id, a server-issued message id, creation time, status, avatar
 * resource and item type. Each has a plain getter and setter, and the item type is also exposed
 * through MultiItemEntity. Status constants 0 to 3 cover received messages and 4 to 7 sent ones.
 * Nothing in the class enforces that a status is one of them.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.message;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.MultiItemEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 单条消息的基类，自定义消息时需要继承自此类
 */
abstract public class IMessage1 implements MultiItemEntity {
    /**
     * MessageStatus 消息状态，接受消息和发送消息两种类型
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface MessageStatus {
    }

    /**
     * 消息 id
     */
    private long id;

    /**
     * 消息创建时间
     */
    private long createTime = -1;

    /**
     * 消息状态
     */
    private int messageStatus;

    /**
     * 与此消息对应的头像资源
     */
    private String avatarResources;

    /**
     * 聊天服务器下发的消息id
     */
    private String chatMsgId;

    /**
     * 消息itemType
     */
    private int itemType;

    @Override
    public int getItemType() {
        // The item type comes only from setItemType and is 0 until then, since no constructor sets
        // it.
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public static final int RECEIVED_STATUS_READY = 0; // 接受消息预备状态
    public static final int RECEIVED_STATUS_DOWNLOAD = 1;   // 接受消息下载状态
    public static final int RECEIVED_STATUS_SUCCESS = 2;    // 接受消息下载完毕
    public static final int RECEIVED_STATUS_ERROR = 3;  // 接受消息下载错误

    public static final int SEND_STATUS_READY = 4;  // 发送消息准备状态
    public static final int SEND_STATUS_UPLOAD = 5; // 发送消息上传状态
    public static final int SEND_STATUS_SUCCESS = 6;    //  发送消息成功状态
    public static final int SEND_STATUS_ERROR = 7;  // 发送消息错误状态

    /**
     * 消息 id
     *
     * @return id
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * 消息创建时间
     *
     * @return 消息创建时间戳
     */
    public long getCreateTime() {
        // Returns -1 until setCreateTime is called, so -1 means no time has been set.
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * 与此消息对应的头像资源
     *
     * @return 头像资源
     */
    public String getAvatarResources() {
        return avatarResources;
    }

    public void setAvatarResources(String imageId) {
        this.avatarResources = imageId;
    }

    /**
     * 消息状态
     *
     * @return 消息状态，包括接收和发送的准备、进行中、成功、错误
     */
    @MessageStatus
    public int getMessageStatus() {
        return messageStatus;
    }

    /**
     * MessageStatus is retained only in source, so this setter stores any int without a runtime
     * check.
     */
    public void setMessageStatus(@MessageStatus int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public String getChatMsgId() {
        return chatMsgId;
    }

    /**
     * Stored separately from the numeric id and null until set.
     */
    public void setChatMsgId(String chatMsgId) {
        this.chatMsgId = chatMsgId;
    }
}
