/*
 * Declares one image-loading callback taking a context, a target ImageView, a string and an int
 * transform.
 */
package com.lornetec.live800lib.live800sdk.sdk;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoaderListener {

    void loadImage(Context context, ImageView imageView, String str, int transform);

}
