/*
 * Data holder for one agent row of the operator table, filled and matched by OperatorSQLModule.
 */
package com.lornetec.live800lib.live800sdk.db.bean;

/**
 * Local row of an agent: operatorServerId is the server's id, avatarUrl the agent's picture.
 */
public class Operator {
    /**
     * Local row id that Message.operatorId refers to. OperatorSQLModule.saveData sets it after an
     * insert or an update.
     */
    private Long id;
    /**
     * Key that saveData uses to choose between insert and update. A null value never finds a
     * stored row, so each save of it inserts.
     */
    private String operatorServerId;
    private String name;
    private String avatarUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOperatorServerId() {
        return operatorServerId;
    }

    public void setOperatorServerId(String operatorServerId) {
        this.operatorServerId = operatorServerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
