// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart View that holds its data and draws its bars; written from the app's calls, not the library source.
package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Description: the chart's description label settings.
 */
public class Description extends ComponentBase {
}
