// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart View that holds its data and draws its bars; written from the app's calls, not the library source.
package com.github.mikephil.charting.formatter;

/**
 * Stand-in for MPAndroidChart's ValueFormatter: turns a chart value (a bar's value or an x-axis
 * position) into its label text.
 */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
