package com.lornetec.live800lib.live800sdk.lib.imessage.listener;

/**
 * Tap on a product card; url is the page it links to.
 */
public interface LinkSynchronizationListener {

    void onClickItem(String url);
}
