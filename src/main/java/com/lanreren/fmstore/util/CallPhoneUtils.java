/*
 * Asks for confirmation before dialling: a dialog shows the number, "取消" only closes it, and "确定"
 * opens the dialer with the number filled in.
 */
package com.lanreren.fmstore.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks before opening the dialer with a number.
 */
public class CallPhoneUtils {

    public static void ShowTelPhone(final Context context, final String mobile) {
        new AlertDialog.Builder(context)
                .setMessage("确定拨打电话 " + mobile + " 吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only fills the number into the dialer, and the user still
                        // places the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                        // The new-task flag lets the start go through when context is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}
