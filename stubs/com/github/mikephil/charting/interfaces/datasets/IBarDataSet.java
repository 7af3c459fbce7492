// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart View that holds its data without drawing; written from the app's calls, not the library source.
package com.github.mikephil.charting.interfaces.datasets;

/**
 * Stand-in for MPAndroidChart's IBarDataSet: one series of bars.
 */
public interface IBarDataSet {
}
