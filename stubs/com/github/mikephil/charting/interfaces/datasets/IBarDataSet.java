// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart View that holds its data and draws its bars; written from the app's calls, not the library source.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

/**
 * Stand-in for MPAndroidChart's IBarDataSet: one series of bars.
 */
public interface IBarDataSet {
    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    /** The series' (first) colour. */
    int getColor();
}
