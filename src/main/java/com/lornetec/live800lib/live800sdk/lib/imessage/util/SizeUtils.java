package com.lornetec.live800lib.live800sdk.lib.imessage.util;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Sizes for the message list: dp to px, screen width, and a view's size once it is laid out.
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
     * Calls back with the view's width and height after its next layout.
     */
    public static void forceGetViewSize(final View view, final GetSizeListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listener.onGetSize(view.getWidth(), view.getHeight());
            }
        });
        view.requestLayout();
    }

    public interface GetSizeListener {

        void onGetSize(int width, int height);
    }
}
