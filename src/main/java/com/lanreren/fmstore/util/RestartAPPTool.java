/*
 * Schedules the app's launch activity a moment ahead with AlarmManager, then on the main thread
 * finishes the tracked activities and kills the current process, so the alarm starts the app in a
 * fresh process.
 */
package com.lanreren.fmstore.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.lanreren.fmstore.base.ActivityManager;

/**
 * Restarts the app in a new process, so settings read once at start (the hosts) take effect.
 * May be called from any thread.
 */
public class RestartAPPTool {

    public static void restartAPP(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK lets the activity start outside an existing task, and CLEAR_TASK clears any
            // task left behind.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent restart = PendingIntent.getActivity(context.getApplicationContext(), 0, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The alarm fires 100 ms later, after this process is gone. With no launch intent, the
            // app is only killed and not restarted.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restart);
        }
        // Activities have to be finished on the main thread, so the work is posted there from
        // whichever thread called.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ActivityManager.getInstance().finishAllActivity();
                Process.killProcess(Process.myPid());
            }
        });
    }
}
