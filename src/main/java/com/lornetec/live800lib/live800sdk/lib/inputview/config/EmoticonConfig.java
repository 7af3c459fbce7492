package com.lornetec.live800lib.live800sdk.lib.inputview.config;

import android.text.SpannableString;

/**
 * Turns text with emoticon names into text with the pictures, for the input field.
 */
public interface EmoticonConfig {

    SpannableString onContent2Emoticon(String content);
}
