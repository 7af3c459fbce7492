/*
 * Registers itself on the decor view's layout observer when built. It fires the listener once for
 * each change from hidden to shown. release must be called to stop listening.
 */
package com.lornetec.live800lib.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the window's visible height: when it shrinks by more than a quarter of the screen the
 * soft keyboard came up.
 */
public class KeyboardPopupUtil implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View rootView;
    private final KeyboardPopupListener listener;
    private boolean keyboardShown;

    public KeyboardPopupUtil(Activity activity, KeyboardPopupListener listener) {
        this.rootView = activity.getWindow().getDecorView();
        this.listener = listener;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int hidden = rootView.getHeight() - visible.height();
        // Example: a 2000 px decor view with 1200 px visible hides 800, which is more than 2000/4
        // = 500, so the keyboard counts as shown.
        boolean shown = hidden > rootView.getHeight() / 4;
        if (shown && !keyboardShown) {
            listener.onKeyboardPopup();
        }
        // Stored after the check, so a keyboard that stays open does not fire again on later
        // layouts.
        keyboardShown = shown;
    }

    public void release() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
