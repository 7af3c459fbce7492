/*
 * Draws a 4×4 grid of keys on a canvas and turns taps into key codes for a listener. The static
 * CELLS table drives it: keyBounds joins the cells that share a code into one key rectangle,
 * onDraw paints each distinct key once, and keyAt maps a touch point back to a cell's code.
 * onTouchEvent keeps the pressed key in pressedCode and hasPressed, which onDraw reads to shade
 * it. The listener fires only when the finger lifts over the key it went down on.
 */
package com.lanreren.fmstore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.inputmethodservice.Keyboard;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The amount keyboard of the checkout screens, drawn in code:
 * <pre>
 *   1  2  3  删除
 *   4  5  6  确定
 *   7  8  9  确定
 *   0 (wide) .  确定
 * </pre>
 * A tapped key is reported to the OnKeyPressListener: digits and the point by their character
 * code ('0'..'9', '.'), the delete key as KEYCODE_DELETE and the OK key as KEYCODE_DONE. The view
 * edits no text itself; KeyboardUtil applies the keys to the field it is attached to.
 */
public class MyKeyBoardView extends View {

    /**
     * The platform keyboard's negative delete and done codes are reused, so they cannot clash with
     * the positive character codes of the digit and point keys.
     */
    public static final int KEYCODE_DELETE = Keyboard.KEYCODE_DELETE;
    public static final int KEYCODE_DONE = Keyboard.KEYCODE_DONE;

    private static final int ROWS = 4;
    private static final int COLUMNS = 4;
    private static final float KEY_HEIGHT_DP = 54;
    private static final float GAP_DP = 6;

    /**
     * Key codes per cell, row by row; a key spanning cells is repeated in each of them.
     */
    private static final int[][] CELLS = {
            {'1', '2', '3', KEYCODE_DELETE},
            {'4', '5', '6', KEYCODE_DONE},
            {'7', '8', '9', KEYCODE_DONE},
            {'0', '0', '.', KEYCODE_DONE},
    };

    private final Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float density;
    /**
     * Code of the key the finger went down on; it only means something while hasPressed is true.
     */
    private int pressedCode;
    private boolean hasPressed;
    private OnKeyPressListener onKeyPressListener;

    public MyKeyBoardView(Context context) {
        this(context, null);
    }

    public MyKeyBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        setBackgroundColor(Color.parseColor("#EEEEEE"));
        setClickable(true);
    }

    /**
     * Receives each tapped key.
     */
    public void setOnKeyPressListener(OnKeyPressListener listener) {
        this.onKeyPressListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height fits four key rows and five gaps (above, between and below): 4×54 + 5×6 = 246 dp,
        // so 492 px at density 2. resolveSize lets an exact or smaller parent size win, and the
        // width is whatever the parent offers.
        int desired = (int) (ROWS * KEY_HEIGHT_DP * density + (ROWS + 1) * GAP_DP * density);
        setMeasuredDimension(width, resolveSize(desired, heightMeasureSpec));
    }

    private float cellWidth() {
        // Width left after five gaps, shared by four columns; for example, 366 px wide at density
        // 1 gives (366 − 30) / 4 = 84 px per key.
        return (getWidth() - (COLUMNS + 1) * GAP_DP * density) / COLUMNS;
    }

    private float cellHeight() {
        return (getHeight() - (ROWS + 1) * GAP_DP * density) / ROWS;
    }

    /**
     * The bounds of the key with the given code: the union of all its cells.
     */
    private void keyBounds(int code, RectF out) {
        float gap = GAP_DP * density;
        float w = cellWidth();
        float h = cellHeight();
        // The first matching cell sets the rectangle and later ones grow it. The wide 0 key
        // therefore covers two columns plus the gap between them, and the done key covers three
        // rows; a code absent from CELLS leaves out untouched.
        boolean first = true;
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLUMNS; c++) {
                if (CELLS[r][c] != code) {
                    continue;
                }
                float left = gap + c * (w + gap);
                float top = gap + r * (h + gap);
                if (first) {
                    out.set(left, top, left + w, top + h);
                    first = false;
                } else {
                    out.union(left, top, left + w, top + h);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = 4 * density;
        // Marks keys already painted so a key spanning several cells is drawn once; slots are
        // indexed by character code, and the negative key constants are negated into small
        // positive slots.
        boolean[] drawn = new boolean[128];
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLUMNS; c++) {
                int code = CELLS[r][c];
                int slot = code < 0 ? -code : code;
                if (drawn[slot]) {
                    continue;
                }
                drawn[slot] = true;
                keyBounds(code, rect);
                boolean pressed = hasPressed && pressedCode == code;
                if (code == KEYCODE_DONE) {
                    keyPaint.setColor(Color.parseColor(pressed ? "#1565C0" : "#1E88E5"));
                    textPaint.setColor(Color.WHITE);
                } else {
                    keyPaint.setColor(pressed ? Color.parseColor("#D6D6D6") : Color.WHITE);
                    textPaint.setColor(Color.parseColor("#212121"));
                }
                canvas.drawRoundRect(rect, radius, radius, keyPaint);
                // Digits and the point use 24 dp text, and the two word keys (negative codes) use
                // 18 dp.
                textPaint.setTextSize((code >= 0 ? 24 : 18) * density);
                // ascent is negative, so subtracting half of descent + ascent moves the baseline
                // down just enough to centre the glyphs vertically in the key.
                float y = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(label(code), rect.centerX(), y, textPaint);
            }
        }
    }

    private static String label(int code) {
        if (code == KEYCODE_DELETE) {
            return "删除";
        }
        if (code == KEYCODE_DONE) {
            return "确定";
        }
        return String.valueOf((char) code);
    }

    /**
     * The code of the key under the point, or null between keys.
     */
    private Integer keyAt(float x, float y) {
        float gap = GAP_DP * density;
        // Each column spans one key plus one gap, offset by half a gap, so the boundary falls
        // mid-gap and a point in a gap counts for the nearer key. With gap 6 and key 84, x = 92
        // gives column 0 and x = 93 gives column 1.
        int c = (int) ((x - gap / 2) / (cellWidth() + gap));
        int r = (int) ((y - gap / 2) / (cellHeight() + gap));
        // The cast truncates toward zero, so a small negative x or y would give index 0; the sign
        // checks catch that, and the upper bounds catch points past the last half gap.
        if (x < 0 || y < 0 || c < 0 || r < 0 || c >= COLUMNS || r >= ROWS) {
            return null;
        }
        return CELLS[r][c];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Integer code = keyAt(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                hasPressed = code != null;
                if (code != null) {
                    pressedCode = code;
                }
                invalidate();
                // Returning true for the down keeps the following move and up events coming to
                // this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Sliding off the pressed key drops the press for the rest of the gesture; sliding
                // back onto it does not restore it.
                if (hasPressed && (code == null || code != pressedCode)) {
                    hasPressed = false;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (hasPressed && code != null && code == pressedCode) {
                    hasPressed = false;
                    invalidate();
                    // performClick runs before the listener so the standard click handling and
                    // accessibility event happen for the tap.
                    performClick();
                    if (onKeyPressListener != null) {
                        onKeyPressListener.onKeyPress(code);
                    }
                } else {
                    hasPressed = false;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                hasPressed = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public interface OnKeyPressListener {
        /**
         * code is '0'..'9' or '.' for those keys, KEYCODE_DELETE or KEYCODE_DONE otherwise.
         */
        void onKeyPress(int code);
    }
}
