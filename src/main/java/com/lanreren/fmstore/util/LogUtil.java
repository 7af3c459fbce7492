package com.lanreren.fmstore.util;

import android.util.Log;

/**
 * The app's log, under the tag "fmstore" unless a tag is given.
 */
public class LogUtil {

    private static final String TAG = "fmstore";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
