// Plain stand-in for NetEase Qiyu (com.qiyukf.unicorn) online customer service, with no service cloud; written from the app's calls, not the library source.
package com.qiyukf.unicorn.api;

/**
 * Stand-in for Qiyu's YSFUserInfo: the user handed to Unicorn.setUserInfo (id, JSON data text,
 * auth token). Plain holder; nothing is sent anywhere.
 */
public class YSFUserInfo {

    public String userId;
    public String data;
    public String authToken;
}
