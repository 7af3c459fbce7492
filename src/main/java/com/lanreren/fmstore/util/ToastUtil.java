/*
 * Keeps one instance holding the application context and the last Toast. showToast makes sure show
 * runs on the main thread, where the previous toast is cancelled before the new one is made.
 */
package com.lanreren.fmstore.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows short toasts from any thread; a new text replaces the one on screen.
 */
public class ToastUtil {

    /**
     * Created on the first getInstanc call; later calls reuse it.
     */
    private static ToastUtil instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private Toast toast;

    private ToastUtil(Context context) {
        this.context = context;
    }

    /**
     * Each call stores the application context again, never the activity passed in, so no screen
     * is kept alive by the singleton.
     */
    public static synchronized ToastUtil getInstanc(Context context) {
        if (instance == null) {
            instance = new ToastUtil(context.getApplicationContext());
        } else {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public void showToast(final String text) {
        // On the main thread the toast shows at once; other threads post it to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(text);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
        }
    }

    /**
     * Runs only on the main thread, so toast is never touched by two threads at once.
     */
    private void show(String text) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showToast(int resId) {
        showToast(context.getString(resId));
    }
}
