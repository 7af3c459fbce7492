// Stand-in for Novate (com.tamic.novate), an HTTP client handing on to OkHttp 3; written from the app's calls, not the library source.
package com.tamic.novate.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for Novate's NetworkUtil: answers from Android's ConnectivityManager
 * (needs ACCESS_NETWORK_STATE).
 */
public class NetworkUtil {

    private NetworkUtil() {
    }

    /**
     * True when there is an active, connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
