// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart View that holds its data and draws its bars; written from the app's calls, not the library source.
package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's YAxis: the settings of the left or right y-axis.
 */
public class YAxis extends AxisBase {
}
