// Stand-in for update_app (com.vector.update_app), its DrawableUtil only; written from the app's calls, not the library source.
package com.vector.update_app.utils;

import android.app.Application;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for update_app's DrawableUtil: loads a drawable or mipmap resource by id through the
 * running application's context.
 */
public class DrawableUtil {

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(application(), resId);
    }

    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("No running application", e);
        }
    }
}
