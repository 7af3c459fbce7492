// Stand-in for Matisse (com.zhihu.matisse), picks images through the system picker; written from the app's calls, not the library source.
package com.zhihu.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Stand-in for Matisse's ImageEngine: the image loader a picker screen uses for its grid
 * thumbnails and previews. The stand-in picker hands selection to the system picker, so it does
 * not call these itself; the app's Glide4Engine implements them.
 */
public interface ImageEngine {

    /** Loads a still thumbnail of {@code uri}, {@code resize} pixels square. */
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    /** Loads the thumbnail of a GIF, {@code resize} pixels square, as a still image. */
    void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);

    /** Loads a still image at {@code resizeX} x {@code resizeY} pixels. */
    void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    /** Loads a GIF at {@code resizeX} x {@code resizeY} pixels, animated when supported. */
    void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri);

    /** Whether {@link #loadGifImage} plays GIF animations. */
    boolean supportAnimatedGif();
}
