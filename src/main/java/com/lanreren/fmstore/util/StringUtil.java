package com.lanreren.fmstore.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.util.List;

/**
 * String checks and formats.
 */
public class StringUtil {

    /**
     * True for null, "" and the text "null".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    /**
     * True for a time or id that is not set (0 or less).
     */
    public static boolean isEmpty(long value) {
        return value <= 0;
    }

    /**
     * True when the text is a plain decimal number ("3", "12.5").
     */
    public static boolean isNumber(String str) {
        return str != null && str.matches("[0-9]+(\\.[0-9]+)?");
    }

    /**
     * Joins the items with ","; null or empty gives "".
     */
    public static String listToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (String item : list) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }

    /**
     * Keeps only Chinese characters, letters and "·" (for names).
     */
    public static String stringFilter(String str) {
        return str.replaceAll("[^a-zA-Z\u4E00-\u9FA5·]", "");
    }

    /**
     * An amount such as "1234.56" with the part from the decimal point on drawn smaller.
     */
    public static SpannableString changTVsize(String value) {
        SpannableString ss = new SpannableString(value);
        int dot = value.indexOf('.');
        if (dot >= 0) {
            ss.setSpan(new RelativeSizeSpan(0.6f), dot, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
