// Stand-in for the chat library's repackaged PhotoView 2 (com.lornetec.third.photoview): zoom handed on to the com.bm.library.PhotoView stand-in; written from the library's calls, not the library source.
package com.lornetec.third.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A zoomable ImageView (pinch and double tap from com.bm.library.PhotoView) with the PhotoView 2
 * calls the chat uses: setScaleLevels(min, mid, max) and setScale(scale), which sets the
 * starting zoom within those levels.
 */
public class PhotoView extends com.bm.library.PhotoView {
    private float minimumScale = 1f;
    private float maximumScale = 3f;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        enable();
    }

    public void setScaleLevels(float minimumScale, float mediumScale, float maximumScale) {
        this.minimumScale = minimumScale;
        this.maximumScale = maximumScale;
    }

    public void setScale(float scale) {
        float clamped = Math.max(minimumScale, Math.min(maximumScale, scale));
        setScaleX(clamped);
        setScaleY(clamped);
    }
}
