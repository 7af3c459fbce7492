package com.lornetec.live800lib.live800sdk.lib.imessage.listener;

/**
 * Tap on an image bubble.
 */
public interface ImageMessageClickListener {

    void onImageMessageClick(String path);
}
