package com.lanreren.fmstore.util;

import android.content.Context;
import android.text.TextUtils;

import com.lanreren.fmstore.R;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Crash reporting through Bugly. It starts only when res/values/config.xml sets bugly_app_id;
 * without it caught errors are only logged.
 */
public class BuglyHelper {

    private static BuglyHelper instance;

    private boolean started;

    public static synchronized BuglyHelper getInstance() {
        if (instance == null) {
            instance = new BuglyHelper();
        }
        return instance;
    }

    public void init(Context context) {
        String appId = context.getString(R.string.bugly_app_id);
        if (!started && !TextUtils.isEmpty(appId)) {
            CrashReport.initCrashReport(context.getApplicationContext(), appId, false);
            started = true;
        }
    }

    /**
     * Reports a caught error.
     */
    public void pushThrowable(Throwable e) {
        LogUtil.e("BuglyHelper", String.valueOf(e));
        if (started) {
            CrashReport.postCatchedException(e);
        }
    }
}
