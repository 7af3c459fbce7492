// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart View that holds its data and draws its bars; written from the app's calls, not the library source.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;

/**
 * Stand-in for MPAndroidChart's BarChart: a plain View that holds the bar data, axes, legend,
 * description and interaction settings it is given. It draws one plain bar per entry (its height
 * from the value, in its data set's colour) and under each the x-axis formatter's label; nothing more.
 */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private BarData data;

    private boolean drawBorders;
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean drawGridBackground;
    private boolean fitBars;
    private boolean pinchZoom;
    private boolean scaleEnabled = true;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private float scaleMinX = 1f;
    private float scaleMinY = 1f;
    private float visibleXRangeMinimum;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float viewX;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    /**
     * Like the other setters below, this only stores a flag that nothing here reads, so borders,
     * shadows, zoom, drag and touch settings change neither drawing nor input, unlike
     * MPAndroidChart, which applies them.
     */
    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public void setScaleMinima(float scaleX, float scaleY) {
        scaleMinX = scaleX;
        scaleMinY = scaleY;
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        visibleXRangeMinimum = minXRange;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
    }

    /** Scrolls so that x-position {@code xValue} is at the left edge of the view. */
    public void moveViewToX(float xValue) {
        // onDraw never reads viewX, so the bars do not move, unlike the library, where the
        // viewport shifts.
        viewX = xValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = 0;
        float max = 0;
        for (IBarDataSet set : data == null ? new ArrayList<IBarDataSet>() : data.getDataSets()) {
            count = Math.max(count, set.getEntryCount());
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).getY());
            }
        }
        if (count == 0) {
            return;
        }
        Paint paint = new Paint();
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        float slot = (float) getWidth() / count;
        float half = slot * data.getBarWidth() / 2;
        float bottom = getHeight() - paint.getFontSpacing();
        ValueFormatter labels = xAxis.getValueFormatter();
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                // Bars are placed by their index i, not by entry.getX() as in the library.
                float centre = slot * (i + 0.5f);
                paint.setColor(set.getColor());
                // Zero and negative values get no bar here, while MPAndroidChart draws negative
                // bars below the zero line.
                if (max > 0 && entry.getY() > 0) {
                    canvas.drawRect(centre - half, bottom - bottom * entry.getY() / max, centre + half, bottom, paint);
                }
                if (labels != null) {
                    paint.setColor(Color.GRAY);
                    canvas.drawText(labels.getFormattedValue(entry.getX()), centre, getHeight() - paint.descent(), paint);
                }
            }
        }
    }

    /** Would animate the bars in; the stand-in just redraws. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }
}
