/*
 * Plain data holder for one saved visitor account: a database id, the visitor's account key and
 * the token from the connect reply. ConnectModule fills userAccount and token and leaves id unset.
 */
package com.lornetec.live800lib.live800sdk.db.bean;

/**
 * Local row of a visitor account: userAccount is LIVUserInfo.userId.
 */
public class Account {
    private Long id;
    private String userAccount;
    private String token;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
