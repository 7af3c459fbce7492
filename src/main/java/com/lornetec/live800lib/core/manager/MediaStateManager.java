/*
 * Keeps one process-wide flag on a single shared instance, false until set, telling whether the
 * video recording screen is currently showing.
 */
package com.lornetec.live800lib.core.manager;

/**
 * Whether the video recording screen is showing.
 */
public class MediaStateManager {
    private static final MediaStateManager instance = new MediaStateManager();
    private boolean mediaPageShowing;

    public static MediaStateManager getInstance() {
        return instance;
    }

    public void setMediaPageShowing(boolean mediaPageShowing) {
        this.mediaPageShowing = mediaPageShowing;
    }

    public boolean isMediaPageShowing() {
        return mediaPageShowing;
    }
}
