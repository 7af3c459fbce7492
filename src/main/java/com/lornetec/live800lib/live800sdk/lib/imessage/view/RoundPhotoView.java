package com.lornetec.live800lib.live800sdk.lib.imessage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView with rounded corners (6 dp), for pictures in sent bubbles.
 */
public class RoundPhotoView extends ImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundPhotoView(Context context) {
        super(context);
    }

    public RoundPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 6 * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
