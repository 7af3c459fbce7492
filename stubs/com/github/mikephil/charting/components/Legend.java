// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart View that holds its data and draws its bars; written from the app's calls, not the library source.
package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend: the chart's legend settings.
 */
public class Legend extends ComponentBase {
}
