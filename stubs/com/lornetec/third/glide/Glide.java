// Stand-in for the chat library's repackaged Glide 3 (com.lornetec.third.glide): its calls handed on to the served Glide 4.12; written from the library's calls, not the library source.
package com.lornetec.third.glide;

import android.app.Activity;
import android.content.Context;

/**
 * Glide 3 entry point: with(...) gives a RequestManager over Glide 4's.
 */
public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager(com.bumptech.glide.Glide.with(context));
    }

    public static RequestManager with(Activity activity) {
        return new RequestManager(com.bumptech.glide.Glide.with(activity));
    }
}
