/*
 * Hands a Runnable to the main thread from any thread. On the main thread it runs at once, before
 * runOnMainThread returns; on any other thread it is queued on a shared main-looper Handler.
 */
package com.lornetec.live800lib.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs code on the main thread.
 */
public class AppHelper {
    private static final AppHelper instance = new AppHelper();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AppHelper getInstance() {
        return instance;
    }

    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
