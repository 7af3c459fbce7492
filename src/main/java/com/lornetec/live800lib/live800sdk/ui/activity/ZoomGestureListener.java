/*
 * Toggles the camera between zoom 20 and zoom 0 on each double tap on MediaActivity's preview,
 * tracking the current level in the activity's isZoomIn. Taps are ignored while the activity's
 * recorder is null, as after a saved recording.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {


    private final MediaActivity activity;

    ZoomGestureListener(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        super.onDoubleTap(e);
        if (activity.mMediaRecorder != null) {
            if (!activity.isZoomIn) {
                activity.setZoom(20);
                activity.isZoomIn = true;
            } else {
                activity.setZoom(0);
                activity.isZoomIn = false;
            }

        }
        return true;
    }
}
