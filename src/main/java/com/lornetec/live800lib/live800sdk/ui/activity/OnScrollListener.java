package com.lornetec.live800lib.live800sdk.ui.activity;

import android.widget.AbsListView;

/**
 * The list scroll states the chat screen tells apart, as AbsListView numbers them.
 */
interface OnScrollListener {
    int SCROLL_STATE_TOUCH_SCROLL = AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
    int SCROLL_STATE_FLING = AbsListView.OnScrollListener.SCROLL_STATE_FLING;
}
