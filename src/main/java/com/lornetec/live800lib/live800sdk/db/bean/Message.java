/*
 * Plain data holder for one row of the message table. MessageSQLModule writes every field except
 * messageContent into a column of the same name. On load it rebuilds messageContent from the
 * content JSON and the contentType class name. On each save, content is regenerated from
 * messageContent when that object is set, so the object form wins over a stale string.
 */
package com.lornetec.live800lib.live800sdk.db.bean;

import com.lornetec.live800lib.live800sdk.lib.imessage.view.EvaluationView;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;

/**
 * One chat message. direction 1 sent by the visitor, 0 received. Receive statuses 0 ready, 1
 * downloading, 2 done, 3 error; send statuses 4 ready, 5 sending, 6 sent, 7 failed.
 * robotEvaluationCode 1 none, 2 solved, 3 unsolved. content is the Gson JSON of messageContent
 * and contentType its simple class name.
 */
public class Message {
    /**
     * Row id in the message table. A null or non-positive value makes MessageSQLModule.saveData
     * insert a new row and write the new id back here.
     */
    private Long id;
    private String chatMsgId;
    /**
     * Row id of the owning conversation row. A null is stored as SQL NULL and read back as null,
     * not 0.
     */
    private Long conversationId;
    /**
     * Local row id in the operator table, not the server's agent id. SQLModule.getOperatorUrlForDB
     * looks up the avatar through it.
     */
    private Long operatorId;
    private int direction;
    private int sentStatus;
    private int receivedStatus;
    private long sendTime;
    private long receivedTime;
    private String content;
    private String contentType;
    /**
     * Starts at EvaluationView's default status constant, so a freshly built message carries that
     * code even before it is first saved.
     */
    private int robotEvaluationCode = EvaluationView.EVALUATION_VIEW_STATUS_DEFAULT;
    /**
     * Stored and read back unchanged in the progress column; nothing in this class or in the save
     * path checks its range.
     */
    private int progress;
    /**
     * Not a column of its own. Gson turns it into content at save time. After a load it stays null
     * when contentType matches none of the classes listed in MessageSQLModule.CONTENT_TYPES.
     */
    private LIVMessageContent messageContent;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChatMsgId() {
        return chatMsgId;
    }

    public void setChatMsgId(String chatMsgId) {
        this.chatMsgId = chatMsgId;
    }

    public Long getConversationId() {
        return conversationId;
    }

    public void setConversationId(Long conversationId) {
        this.conversationId = conversationId;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(int sentStatus) {
        this.sentStatus = sentStatus;
    }

    public int getReceivedStatus() {
        return receivedStatus;
    }

    public void setReceivedStatus(int receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getRobotEvaluationCode() {
        return robotEvaluationCode;
    }

    public void setRobotEvaluationCode(int robotEvaluationCode) {
        this.robotEvaluationCode = robotEvaluationCode;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public LIVMessageContent getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(LIVMessageContent messageContent) {
        this.messageContent = messageContent;
    }
}
