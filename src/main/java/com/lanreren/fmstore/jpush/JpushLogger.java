/*
 * Static wrappers over android.util.Log for five levels, each gated by LOG_ENABLE so all JPush
 * logging can be switched in one place.
 */
package com.lanreren.fmstore.jpush;

import android.util.Log;

/**
 *
 * function: jpush 日志
 */
public class JpushLogger {

    /**
     * Compile-time constant; with false, every method here does nothing.
     */
    private static final boolean LOG_ENABLE = true;

    public static void i(String TAG,String string){
        if (LOG_ENABLE){
            Log.i(TAG,string);
        }
    }

    public static void v(String TAG,String string){
        if (LOG_ENABLE){
            Log.v(TAG,string);
        }
    }

    public static void d(String TAG,String string){
        if (LOG_ENABLE){
            Log.d(TAG,string);
        }
    }

    public static void w(String TAG,String string){
        if (LOG_ENABLE){
            Log.w(TAG,string);
        }
    }

    public static void e(String TAG,String string){
        if (LOG_ENABLE){
            Log.e(TAG,string);
        }
    }
}
