package com.lornetec.live800lib.util;

/**
 * Told when the soft keyboard comes up.
 */
public interface KeyboardPopupListener {

    void onKeyboardPopup();
}
