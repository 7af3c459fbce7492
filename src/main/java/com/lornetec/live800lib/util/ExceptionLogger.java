package com.lornetec.live800lib.util;

/**
 * Exception logging under another name; see LogUtils.
 */
public class ExceptionLogger {

    public static void logException(Throwable throwable) {
        LogUtils.logException(throwable);
    }
}
