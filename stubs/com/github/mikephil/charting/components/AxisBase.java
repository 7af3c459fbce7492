// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart View that holds its data and draws its bars; written from the app's calls, not the library source.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Stand-in for MPAndroidChart's AxisBase: the settings an axis shares (lines, labels, minimum,
 * label count, label formatter).
 */
public abstract class AxisBase extends ComponentBase {
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawLabels = true;
    protected float mAxisMinimum;
    protected boolean mCustomAxisMin;
    protected int mLabelCount = 6;
    protected ValueFormatter mValueFormatter;

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public void setLabelCount(int count) {
        mLabelCount = count;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }
}
