/*
 * Thin wrappers over android.util.Log: debug messages with a caller's tag, warnings and errors for
 * throwables under the fixed tag, and errors with a caller's tag.
 */
package com.lornetec.live800lib.util;

import android.util.Log;

/**
 * The SDK's logging, tag "LIVSDK" unless one is given.
 */
public class LogUtils {
    private static final String TAG = "LIVSDK";

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(Throwable throwable) {
        Log.w(TAG, throwable);
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "exception", throwable);
    }

    public static void printException(Throwable throwable) {
        // The trace is logged as message text, unlike logException, which passes the throwable
        // itself.
        Log.e(TAG, Log.getStackTraceString(throwable));
    }
}
