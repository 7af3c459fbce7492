// Stand-in for the chat library's repackaged StatusBarUtil (com.lornetec.third.StatusBar): colours the status bar through Android's Window API; written from the library's calls, not the library source.
package com.lornetec.third.StatusBar;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

/**
 * Colours the activity's status bar.
 */
public class StatusBarUtil {

    /**
     * statusBarAlpha (0-255) darkens the colour: 0 keeps it as it is.
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        float keep = 1 - statusBarAlpha / 255f;
        int shaded = Color.argb(255, (int) (Color.red(color) * keep), (int) (Color.green(color) * keep),
                (int) (Color.blue(color) * keep));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(shaded);
    }
}
