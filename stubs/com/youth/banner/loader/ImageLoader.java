// Stand-in for Banner 1.x (com.youth.banner), a ViewPager image banner; written from the app's calls, not the library source.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for Banner 1.x's ImageLoader: makes the ImageView of each banner page and loads one
 * image path (whatever object was given to Banner.setImages) into it.
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
