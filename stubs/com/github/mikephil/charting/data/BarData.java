// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart View that holds its data and draws its bars; written from the app's calls, not the library source.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MPAndroidChart's BarData: the bar series of a chart, with bar width and value
 * text size.
 */
public class BarData {
    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;
    private float valueTextSize = 10f;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<IBarDataSet>() : dataSets;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
