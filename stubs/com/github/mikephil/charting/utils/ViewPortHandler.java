// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart View that holds its data and draws its bars; written from the app's calls, not the library source.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

/**
 * Stand-in for MPAndroidChart's ViewPortHandler: holds the chart's zoom/pan matrix.
 */
public class ViewPortHandler {
    private final Matrix matrixTouch = new Matrix();

    /** Takes {@code newMatrix} as the chart's zoom/pan matrix; redraws the chart when asked. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        matrixTouch.set(newMatrix);
        newMatrix.set(matrixTouch);
        if (invalidate && chart != null) {
            chart.invalidate();
        }
        return newMatrix;
    }
}
