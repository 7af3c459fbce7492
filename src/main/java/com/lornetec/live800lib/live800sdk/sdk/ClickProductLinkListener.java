package com.lornetec.live800lib.live800sdk.sdk;

import android.app.Activity;

import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;

/**
 * Host callback for a tap on the product page shown in the chat.
 */
public interface ClickProductLinkListener {

    void onClick(Activity activity, LIVUserInfo userInfo, String productInfoUrl);
}
