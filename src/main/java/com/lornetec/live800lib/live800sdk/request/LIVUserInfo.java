package com.lornetec.live800lib.live800sdk.request;

/**
 * The visitor, given by the host app. userId is also the local account name and the userAccount
 * sent with every message.
 */
public class LIVUserInfo {
    private String userId;
    private String name;
    private String userPhotoWebUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserPhotoWebUrl() {
        return userPhotoWebUrl;
    }

    public void setUserPhotoWebUrl(String userPhotoWebUrl) {
        this.userPhotoWebUrl = userPhotoWebUrl;
    }
}
