package com.lanreren.fmstore.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * This app's version and starting other installed apps.
 */
public class AppUtil {

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null ? 0 : info.versionCode;
    }

    /**
     * True when the app with this package name is installed.
     */
    public static boolean checkPackInfo(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    /**
     * Opens the launcher screen of the app with this package name.
     */
    public static void doStartAppWithPackName(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
