// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart View that holds its data and draws its bars; written from the app's calls, not the library source.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's BarDataSet: a labelled series of bar entries and how it is
 * drawn (colours, values, icons, highlight alpha, value formatter).
 */
public class BarDataSet implements IBarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private boolean drawIcons = true;
    private boolean drawValues = true;
    private int highLightAlpha = 120;
    private ValueFormatter valueFormatter;

    public BarDataSet(List<BarEntry> yVals, String label) {
        this.entries = yVals == null ? new ArrayList<BarEntry>() : yVals;
        this.label = label;
    }

    public void setColors(int... colors) {
        this.colors.clear();
        for (int c : colors) {
            this.colors.add(c);
        }
    }

    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setHighLightAlpha(int alpha) {
        highLightAlpha = alpha;
    }

    public void setValueFormatter(ValueFormatter f) {
        valueFormatter = f;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    /** The first colour set; the library's default blue without one. */
    @Override
    public int getColor() {
        return colors.isEmpty() ? Color.rgb(140, 234, 255) : colors.get(0);
    }
}
