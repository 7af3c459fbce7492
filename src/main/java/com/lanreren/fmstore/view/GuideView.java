/*
 * Builder sets fields on one GuideView. showOnce checks a per-target flag in preferences, then
 * show finds the activity behind the context and adds the guide to its decor view, waiting for the
 * target's first layout when needed. onLayout places the custom view next to the target's bounds,
 * kept inside the overlay, and onDraw paints bgColor everywhere except a hole cut out with an
 * even-odd path. hide removes the view from its parent.
 */
package com.lanreren.fmstore.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * A first-use guide laid over the whole window: a shaded background with a hole around the target
 * view, and a custom view (usually an arrow picture) beside the target. A tap anywhere calls the
 * click callback, or hides the guide when there is none.
 */
public class GuideView extends RelativeLayout {

    /**
     * The flags live in their own preferences file, one boolean per target view id.
     */
    private static final String PREFS = "guide_view";
    private static final String SHOW_KEY = "show_guide_on_view_";

    private View targetView;
    private View customGuideView;
    private Direction direction;
    private MyShape shape;
    /**
     * The default shade is black with alpha 0xCC, about 80% opaque.
     */
    private int bgColor = 0xCC000000;
    private int offsetX;
    private int offsetY;
    private int radius;
    private OnClickCallback onClickCallback;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path bgPath = new Path();
    private final RectF holeRect = new RectF();
    private final int[] targetLoc = new int[2];
    private final int[] selfLoc = new int[2];

    public GuideView(Context context) {
        super(context);
        // A ViewGroup skips onDraw by default; this turns drawing on so the shade and hole are
        // painted.
        setWillNotDraw(false);
        // Being clickable across the whole overlay, the guide takes the taps, so they do not reach
        // views underneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallback != null) {
                    onClickCallback.onClickedGuideView();
                } else {
                    hide();
                }
            }
        });
    }

    /**
     * Shows the guide unless it was shown before for the same target view id.
     */
    public void showOnce() {
        if (targetView == null) {
            return;
        }
        SharedPreferences sp = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The key holds only the view id, so targets without an id share one flag, and so do
        // different screens whose targets share an id.
        String key = SHOW_KEY + targetView.getId();
        if (sp.getBoolean(key, false)) {
            return;
        }
        // The flag is saved before show runs, so the guide counts as shown even if show returns
        // early, for example when no activity is found.
        sp.edit().putBoolean(key, true).apply();
        show();
    }

    private void show() {
        // Already attached: adding the view a second time would make ViewGroup throw.
        if (getParent() != null) {
            return;
        }
        Activity activity = findActivity(getContext());
        if (activity == null) {
            return;
        }
        // The decor view is the window's root, so a MATCH_PARENT child covers the whole window.
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (targetView.getWidth() == 0 && targetView.getHeight() == 0) {
            // Not laid out yet: wait for the first layout pass.
            targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed on its first call, so the guide is attached only
                    // once for this layout wait.
                    targetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    attachTo(decor);
                }
            });
        } else {
            attachTo(decor);
        }
    }

    private void attachTo(ViewGroup decor) {
        // Checked again because show may have been called more than once while layout was still
        // pending.
        if (getParent() != null) {
            return;
        }
        // The custom view is added only when it has no parent, so a view that is already attached
        // elsewhere is left where it is.
        if (customGuideView != null && customGuideView.getParent() == null) {
            addView(customGuideView);
        }
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Takes the guide off the window.
     */
    public void hide() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a theme wrapper, until an Activity turns up; any
        // other end of the chain gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The target's bounds in this view's coordinates.
     */
    private void targetBounds(RectF out) {
        targetView.getLocationInWindow(targetLoc);
        getLocationInWindow(selfLoc);
        // Both locations are window coordinates, so the difference is the target's place inside
        // the overlay, e.g. a target at (300, 500) in an overlay at (0, 0) gives left 300, top
        // 500.
        float left = targetLoc[0] - selfLoc[0];
        float top = targetLoc[1] - selfLoc[1];
        out.set(left, top, left + targetView.getWidth(), top + targetView.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (customGuideView == null || targetView == null) {
            return;
        }
        targetBounds(holeRect);
        // Uses the size RelativeLayout measured for the custom view during its measure pass.
        int w = customGuideView.getMeasuredWidth();
        int h = customGuideView.getMeasuredHeight();
        int x;
        int y;
        if (direction == Direction.LEFT_BOTTOM) {
            // To the left of the target, with its top at the target's bottom edge.
            x = (int) holeRect.left - w;
            y = (int) holeRect.bottom;
        } else {
            // LEFT_TOP, also used when no direction is set.
            x = (int) holeRect.left - w;
            y = (int) holeRect.top - h;
        }
        // The offset is added first and the result is then kept inside the overlay: with width
        // 1080, w 300 and x 900, x becomes 780, and a negative x becomes 0.
        x = Math.max(0, Math.min(x + offsetX, getWidth() - w));
        y = Math.max(0, Math.min(y + offsetY, getHeight() - h));
        // This replaces the position RelativeLayout's own layout gave the child a moment earlier.
        customGuideView.layout(x, y, x + w, y + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bgPath.reset();
        // With EVEN_ODD, points inside both the full rectangle and the target shape count as
        // outside, so the target shape becomes a hole.
        bgPath.setFillType(Path.FillType.EVEN_ODD);
        bgPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (targetView != null) {
            targetBounds(holeRect);
            // Only RECTANGULAR gives a rectangle; any other value, including none set, gives a
            // circle.
            if (shape == MyShape.RECTANGULAR) {
                bgPath.addRoundRect(holeRect, radius, radius, Path.Direction.CW);
            } else {
                // With no radius set, the diameter equals the target's longer side: a 200 x 80
                // target gets radius 100.
                float r = radius > 0 ? radius : Math.max(holeRect.width(), holeRect.height()) / 2;
                bgPath.addCircle(holeRect.centerX(), holeRect.centerY(), r, Path.Direction.CW);
            }
        }
        bgPaint.setColor(bgColor);
        canvas.drawPath(bgPath, bgPaint);
    }

    /**
     * Where the custom view sits beside the target.
     */
    public enum Direction {
        LEFT_TOP, LEFT_BOTTOM
    }

    /**
     * The shape of the hole around the target.
     */
    public enum MyShape {
        CIRCULAR, RECTANGULAR
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    public static class Builder {
        /**
         * Each setter writes straight into this one view, so every build call returns the same
         * instance.
         */
        private final GuideView guiderView;

        private Builder(Context context) {
            guiderView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View target) {
            guiderView.targetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            guiderView.customGuideView = view;
            return this;
        }

        public Builder setDirction(Direction dir) {
            guiderView.direction = dir;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guiderView.shape = shape;
            return this;
        }

        public Builder setBgColor(int color) {
            guiderView.bgColor = color;
            return this;
        }

        /**
         * Moves the custom view by x and y pixels from its place beside the target.
         */
        public Builder setOffset(int x, int y) {
            guiderView.offsetX = x;
            guiderView.offsetY = y;
            return this;
        }

        /**
         * The hole's radius: the circle's, or the rectangle's corner radius.
         */
        public Builder setRadius(int radius) {
            guiderView.radius = radius;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            guiderView.onClickCallback = callback;
            return this;
        }

        /**
         * Nothing is checked here; with no target view set, showOnce does nothing.
         */
        public GuideView build() {
            return guiderView;
        }
    }
}
