/*
 * Tints the given drawable in place with a color parsed from a string, using an SRC_ATOP color
 * filter, and returns the same drawable.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

public class DrawableCompatUtil {
    public static Drawable tintColor(Drawable drawable, String colorString) {
        if (colorString == null || colorString.length() == 0) {
            throw new IllegalArgumentException("colorString is null");
        }
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on other text.
        int color = Color.parseColor(colorString);
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        return drawable;
    }
}
