package com.lanreren.fmstore.gallery;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose flings are slowed down, so a swipe through the card gallery moves about
 * one card instead of racing past several.
 */
public class SpeedRecyclerView extends RecyclerView {

    private static final float FLING_SCALE = 0.4f;

    public SpeedRecyclerView(Context context) {
        super(context);
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling((int) (velocityX * FLING_SCALE), (int) (velocityY * FLING_SCALE));
    }
}
