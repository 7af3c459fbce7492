package com.lanreren.fmstore.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit field for a money amount: it keeps only digits and one decimal point with at most two
 * decimals, so its text always parses as a number once it is not empty. A leading point becomes
 * "0.". The filter also applies to setText and to text inserted by the custom keyboard.
 */
public class AmountEditText extends AppCompatEditText {

    private static final int DECIMALS = 2;

    public AmountEditText(Context context) {
        super(context);
        init();
    }

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AmountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFilters(new InputFilter[]{new AmountFilter()});
    }

    private static class AmountFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder in = new StringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if ((c >= '0' && c <= '9') || c == '.') {
                    in.append(c);
                }
            }
            String before = dest.subSequence(0, dstart).toString();
            String after = dest.subSequence(dend, dest.length()).toString();
            // A point typed where one already is, is dropped.
            int kept = (before + after).indexOf('.') >= 0 ? 1 : 0;
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < in.length(); i++) {
                char c = in.charAt(i);
                if (c == '.') {
                    if (kept > 0) {
                        continue;
                    }
                    kept++;
                }
                out.append(c);
            }
            if (before.length() == 0 && out.length() > 0 && out.charAt(0) == '.') {
                out.insert(0, '0');
            }
            // Digits past the second decimal are cut off.
            String result = before + out + after;
            int point = result.indexOf('.');
            if (point >= 0 && result.length() - point - 1 > DECIMALS) {
                int extra = result.length() - point - 1 - DECIMALS;
                int cut = Math.min(extra, out.length());
                out.setLength(out.length() - cut);
            }
            if (out.length() == end - start && out.toString().equals(source.subSequence(start, end).toString())) {
                // Unchanged: null keeps the source with its spans.
                return null;
            }
            return out.toString();
        }
    }
}
