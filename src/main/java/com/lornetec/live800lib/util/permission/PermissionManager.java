/*
 * request checks each permission. When none is missing, it reports all of them granted at once;
 * this is always the case below Android 6, where nothing is checked. Otherwise it adds a
 * RequestFragment holding the callback and only the missing permissions. The fragment asks the
 * system in onStart, sorts the results, removes itself and calls back.
 */
package com.lornetec.live800lib.util.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: with(activity).permissions(...).request(callback). The system dialog is
 * asked for through a headless fragment, so the activity needs no result hook of its own.
 */
public class PermissionManager {
    private final Activity activity;
    /**
     * Starts empty, so a request with no permissions reports hasPermission with an empty list and
     * isAll true.
     */
    private String[] permissions = new String[0];

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager with(Activity activity) {
        return new PermissionManager(activity);
    }

    public PermissionManager permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            List<String> granted = new ArrayList<>();
            for (String permission : permissions) {
                granted.add(permission);
            }
            callback.hasPermission(granted, true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = missing.toArray(new String[0]);
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, where commit would throw.
        activity.getFragmentManager().beginTransaction().add(fragment, "liv_permission").commitAllowingStateLoss();
    }

    /**
     * Asks once when attached, reports, and removes itself.
     */
    public static class RequestFragment extends Fragment {
        PermissionCallback callback;
        /**
         * Set to null once answered, so a later onStart does not ask again.
         */
        String[] permissions;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            List<String> quick = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(asked[i]);
                } else {
                    denied.add(asked[i]);
                    // After a denial, no rationale is due when the user chose not to be asked
                    // again, so such a permission also goes into quick.
                    if (!shouldShowRequestPermissionRationale(asked[i])) {
                        quick.add(asked[i]);
                    }
                }
            }
            // An empty result array means the request was interrupted, so every permission this
            // fragment asked for is reported denied.
            if (asked.length == 0 && permissions != null) {
                for (String permission : permissions) {
                    denied.add(permission);
                }
            }
            permissions = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback == null) {
                return;
            }
            if (denied.isEmpty()) {
                callback.hasPermission(granted, true);
            } else {
                // A partial grant gives two calls. For example, camera granted and audio denied
                // for good gives hasPermission([camera], false), then noPermission([audio],
                // [audio], true).
                if (!granted.isEmpty()) {
                    callback.hasPermission(granted, false);
                }
                callback.noPermission(denied, quick, quick.size() == denied.size());
            }
        }
    }
}
