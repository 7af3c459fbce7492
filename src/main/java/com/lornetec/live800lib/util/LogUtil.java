package com.lornetec.live800lib.util;

/**
 * Logging under its older name; see LogUtils.
 */
public class LogUtil {

    public static void log(Throwable throwable) {
        LogUtils.log(throwable);
    }
}
