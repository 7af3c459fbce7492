/*
 * Keeps one process-wide theme colour and builds bubble and button drawables from it on each call,
 * so a colour set later changes only drawables made afterwards. Radii and stroke width are given
 * in dp and converted with the system display density.
 */
package com.lornetec.live800lib.core.theme;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * The theme colour ("#RRGGBB") and the drawables built from it.
 */
public class ThemeConfig {
    private static String themeColor = "#3F86F8";

    public static void setThemeColor(String color) {
        themeColor = color;
    }

    public static String getThemeColor() {
        return themeColor;
    }

    /**
     * Text on light backgrounds (the new-message button, the sent bubbles' tint) takes the theme
     * colour.
     */
    public static String getTextColor() {
        return themeColor;
    }

    public static Drawable getNewMessageBackground() {
        GradientDrawable drawable = shape(Color.WHITE, 16);
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so the
        // colour passed to setThemeColor must be parseable.
        drawable.setStroke(dp(1), Color.parseColor(themeColor));
        return drawable;
    }

    public static Drawable getLeftBubble() {
        return shape(Color.WHITE, 8);
    }

    public static Drawable getRightBubble() {
        return shape(Color.parseColor(themeColor), 8);
    }

    public static Drawable getLeftPressedBubble() {
        return shape(Color.parseColor("#E5E5E5"), 8);
    }

    public static Drawable getRightPressedBubble() {
        int color = Color.parseColor(themeColor);
        // Each channel drops to four fifths, rounded down; for the default #3F86F8, 63, 134, 248
        // become 50, 107, 198.
        return shape(Color.rgb(Color.red(color) * 4 / 5, Color.green(color) * 4 / 5, Color.blue(color) * 4 / 5), 8);
    }

    private static GradientDrawable shape(int color, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(radiusDp));
        return drawable;
    }

    private static int dp(int dp) {
        // Rounds to the nearest pixel: 1 dp at density 1.5 gives 1.5 + 0.5 = 2.0, so 2 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
