package com.lornetec.live800lib.live800sdk.lib.imessage.util;

import android.content.Context;
import android.view.View;

/**
 * Sizes for the message list: dp to px, screen width, and a view's measured size.
 */
public class SizeUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Measures the view at its content size and calls back at once with its width and height.
     */
    public static void forceGetViewSize(final View view, final GetSizeListener listener) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        listener.onGetSize(view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public interface GetSizeListener {

        void onGetSize(int width, int height);
    }
}
