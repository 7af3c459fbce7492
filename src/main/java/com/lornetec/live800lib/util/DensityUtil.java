package com.lornetec.live800lib.util;

import android.content.res.Resources;

/**
 * dp to px with the system display density, for code that has no Context at hand.
 */
public class DensityUtil {

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
