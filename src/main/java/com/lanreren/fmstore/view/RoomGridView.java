package com.lanreren.fmstore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that is as tall as all its rows, so it can sit inside a scrolling page without
 * scrolling on its own.
 */
public class RoomGridView extends GridView {

    public RoomGridView(Context context) {
        super(context);
    }

    public RoomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST height lets the grid measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
