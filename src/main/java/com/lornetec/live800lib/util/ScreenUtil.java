package com.lornetec.live800lib.util;

/**
 * Screen width under its older name; see ScreenUtils.
 */
public class ScreenUtil {

    public static int getScreenWidth() {
        return ScreenUtils.getScreenWidth();
    }
}
