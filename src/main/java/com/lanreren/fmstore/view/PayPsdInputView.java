package com.lanreren.fmstore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A six-digit password field drawn as six boxes, with a dot for each digit typed. When the sixth
 * digit is typed, the listener hears inputFinished if no compare password is set; otherwise
 * onEqual or onDifference after comparing with it.
 */
public class PayPsdInputView extends AppCompatEditText {

    private static final int MAX_COUNT = 6;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String comparePassword = "";
    private onPasswordListener mListener;

    public PayPsdInputView(Context context) {
        super(context);
        init();
    }

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PayPsdInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.parseColor("#D7D7D7"));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.BLACK);
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                if (s.length() == MAX_COUNT && mListener != null) {
                    String psd = s.toString();
                    if (comparePassword == null || comparePassword.length() == 0) {
                        mListener.inputFinished(psd);
                    } else if (comparePassword.equals(psd)) {
                        mListener.onEqual(psd);
                    } else {
                        mListener.onDifference(comparePassword, psd);
                    }
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The typed digits themselves are never drawn, only the boxes and the dots.
        float stroke = borderPaint.getStrokeWidth();
        float width = getWidth() - stroke;
        float height = getHeight() - stroke;
        float cell = width / MAX_COUNT;
        rect.set(stroke / 2, stroke / 2, stroke / 2 + width, stroke / 2 + height);
        canvas.drawRect(rect, borderPaint);
        for (int i = 1; i < MAX_COUNT; i++) {
            float x = stroke / 2 + cell * i;
            canvas.drawLine(x, stroke / 2, x, stroke / 2 + height, borderPaint);
        }
        int count = getText() == null ? 0 : getText().length();
        float radius = Math.min(cell, height) / 8;
        for (int i = 0; i < count && i < MAX_COUNT; i++) {
            canvas.drawCircle(stroke / 2 + cell * i + cell / 2, stroke / 2 + height / 2, radius, dotPaint);
        }
    }

    /**
     * Sets the listener that hears the sixth digit.
     */
    public void setComparePassword(onPasswordListener listener) {
        this.mListener = listener;
    }

    /**
     * Sets the password the next full entry is compared with; "" turns the comparing off.
     */
    public void setComparePassword(String comparePassword) {
        this.comparePassword = comparePassword;
    }

    /**
     * Empties the field for a new entry.
     */
    public void cleanPsd() {
        setText("");
    }

    public interface onPasswordListener {
        /**
         * The entry differs from the compare password.
         */
        void onDifference(String oldPsd, String newPsd);

        /**
         * The entry equals the compare password.
         */
        void onEqual(String psd);

        /**
         * Six digits were typed and no compare password is set.
         */
        void inputFinished(String inputPsd);
    }
}
