/*
 * The two checks ask the package manager about the app, using SessionDataManager's context, so no
 * activity is needed. showPermissionDialog tells the user that a permission stays denied and
 * offers the system app-details screen. Declining or cancelling finishes the activity only for a
 * startup request.
 */
package com.lornetec.live800lib.util.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.lornetec.live800lib.core.session.SessionDataManager;
import com.lornetec.live800sdk.R;

/**
 * Permission checks and the dialog that sends the user to the app's settings.
 */
public class PermissionUtils {

    public static boolean hasCameraPermission() {
        return isGranted(Manifest.permission.CAMERA);
    }

    public static boolean hasAudioPermission() {
        return isGranted(Manifest.permission.RECORD_AUDIO);
    }

    private static boolean isGranted(String permission) {
        // Reads the context from SessionDataManager, so it must already hold one when these checks
        // run.
        return SessionDataManager.getInstance().getContext().getPackageManager().checkPermission(permission,
                SessionDataManager.getInstance().getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * When startupStorageRequest is set the screen cannot work without the permission, so
     * cancelling closes it.
     */
    public static void showPermissionDialog(final Activity activity, final boolean startupStorageRequest) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.dialog_permissions_always_deny_content)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A package: uri with the app's own name opens that app's details page,
                        // where the user can turn the permission on.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        // The activity is not finished on this path, so it is still there when the
                        // user comes back from settings.
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (startupStorageRequest) {
                            activity.finish();
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Back cancels the dialog without a button click, so this listener repeats the
                    // negative button's rule.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (startupStorageRequest) {
                            activity.finish();
                        }
                    }
                })
                .show();
    }
}
