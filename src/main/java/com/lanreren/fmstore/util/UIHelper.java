package com.lanreren.fmstore.util;

import java.text.DecimalFormat;

/**
 * Display formats.
 */
public class UIHelper {

    /**
     * A price with two decimals: 8 gives "8.00".
     */
    public static String formatPrice(double price) {
        return new DecimalFormat("0.00").format(price);
    }

    /**
     * The same for a price sent as text; empty or unreadable text gives "0.00".
     */
    public static String formatPrice(String price) {
        try {
            return formatPrice(Double.parseDouble(price));
        } catch (NullPointerException | NumberFormatException e) {
            return formatPrice(0);
        }
    }
}
