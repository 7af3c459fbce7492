package com.lornetec.live800lib.live800sdk.lib.imessage.listener;

import android.widget.ImageView;

/**
 * Loads the picture at url into imageView.
 */
public interface LoadDisplayListener {

    void LoadDisplayFile(ImageView imageView, String url);
}
