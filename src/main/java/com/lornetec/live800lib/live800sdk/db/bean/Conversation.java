/*
 * Plain data holder for one visitor conversation. ConnectModule creates or updates it on connect,
 * SendMessageModule sets its sent flag, and SessionDataManager reads and writes its lastMsgTime.
 */
package com.lornetec.live800lib.live800sdk.db.bean;

/**
 * Local row of a visitor's conversation: msgId is the server chat id, lastMsgTime the poll
 * cursor.
 */
public class Conversation {
    private Long id;
    private String userAccount;
    private String msgId;
    /**
     * Reset to false by ConnectModule whenever a new msgId arrives.
     */
    private boolean hasEvaluated;
    /**
     * Set true by SendMessageModule after the first successful text or media send, and reset with
     * hasEvaluated on a new msgId.
     */
    private boolean hasSendMsg;
    /**
     * Kept as a string; nothing here parses or compares it.
     */
    private String lastMsgTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public boolean getHasEvaluated() {
        return hasEvaluated;
    }

    public void setHasEvaluated(boolean hasEvaluated) {
        this.hasEvaluated = hasEvaluated;
    }

    public boolean getHasSendMsg() {
        return hasSendMsg;
    }

    public void setHasSendMsg(boolean hasSendMsg) {
        this.hasSendMsg = hasSendMsg;
    }

    public String getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(String lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }
}
