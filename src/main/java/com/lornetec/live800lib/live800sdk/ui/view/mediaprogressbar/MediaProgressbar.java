/*
 * Record button that draws a grey ring around a red filled shape and animates it through three
 * states. show() is the only state change, and a tap calls it with the current state to toggle
 * between READY and RECORDING. Entering RECORDING starts two daemon timers that tick every
 * refreshUITime milliseconds on background threads. One grows a blue progress arc and the other
 * shrinks the red shape into a smaller rounded square. The timers only update shared fields and
 * call postInvalidate, and onDraw reads those fields to paint.
 */
package com.lornetec.live800lib.live800sdk.ui.view.mediaprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class MediaProgressbar extends View {

    //准备录制
    public static final int READY = 0;
    //正在录制
    public static final int RECORDING = 1;
    //已经结束
    public static final int END = 2;

    int type = READY;
    /**
     * Corner radius and half side (padding included) of the red square while recording, and the
     * arc sweep in degrees; the timer threads write them and onDraw reads them.
     */
    float AngleLength;
    float rectangleLength;
    float angle;
    // 画笔
    private Paint mPaint;
    // 第一种颜色
    private int mFirstColor = 0xff424242;
    // 第二种颜色
    private int mSecondColor = 0xff6ecaee;
    // 半径
    private float radius;
    //终点颜色
    private int circularColor = 0xffff4a4a;
    // 圆环的宽度
    private int mCircleWidth = 4;
    // 圆心
    private int center;
    // 圆角正方形填充圈边距
    private int padding = 20;

    //弧线缩小到的尺寸
    int ArcPx = 20;
    //圆角正方形和圆的系数
    float coefficient = 0.6F;
    //.圆环尺寸
    float initialRadius;
    //圆角趋势变动动画毫秒数
    private final long zoomAnimationMillisecond = 200;
    //圆环动画毫秒数
    private final long circleAnimationMillisecond = 8000;
    //定时器
    private Timer circularTimer = null;
    private Timer zoomTimer = null;
    //刷新时间间隔
    long refreshUITime = 16;
    //定时器次数
    Long circularTaskTime = 0L;
    /**
     * Elapsed milliseconds of each animation, advanced by refreshUITime on each tick and capped at
     * that animation's length.
     */
    long rectangleTaskTime = 0L;

    public MediaProgressbar(Context context) {
        this(context, null, 0);
    }

    public MediaProgressbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        // Passing the current state back into show() makes a tap in READY start recording and a
        // tap in RECORDING return to READY.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                show(type);
            }
        });
    }

    /**
     * 绘制圆角正方形
     *
     * @param canvas
     * @param x      正方形半边长(含边距)
     * @param y      圆角半径
     */
    private void drawRoundedRectangle(Canvas canvas, float x, float y) {

        // The square is inset by padding on every side. With x and y both 98, the half side is 78
        // and the corner radius of 98 exceeds it, so the shape draws round.
        RectF ovalAfter = new RectF(center - (x - padding), center - (x - padding),
                center + (x - padding), center + (x - padding));
        // All three draw helpers share one paint, so each sets color, width and style again
        // instead of relying on what the previous call left.
        mPaint.setColor(circularColor);
        mPaint.setStrokeWidth(mCircleWidth);
        mPaint.setAntiAlias(true); // 消除锯齿
        mPaint.setStyle(Paint.Style.FILL); // 实心
        canvas.drawRoundRect(ovalAfter, y, y, mPaint); // 圆角矩形
    }


    /**
     * 画圆
     *
     * @param canvas
     */
    private void drawCircle(Canvas canvas) {
        mPaint.setStrokeWidth(mCircleWidth); // 设置圆环的宽度
        mPaint.setAntiAlias(true); // 消除锯齿
        mPaint.setStyle(Paint.Style.STROKE); // 设置空心
        mPaint.setColor(mFirstColor); // 设置圆的颜色
        canvas.drawCircle(center, center, radius, mPaint); // 画出圆圈
    }

    /**
     * 画圆弧
     *
     * @param canvas
     */
    private void drawArc(Canvas canvas) {
        RectF oval2 = new RectF(center - radius, center - radius,
                center + radius, center + radius); // 用于定义的圆弧的形状和大小的界限
        mPaint.setStrokeWidth(mCircleWidth); // 设置圆环的宽度
        mPaint.setAntiAlias(true); // 消除锯齿
        mPaint.setStyle(Paint.Style.STROKE); // 设置空心
        // The arc starts at -90 degrees, the top of the ring, and sweeps clockwise by angle
        // degrees.
        mPaint.setColor(mSecondColor);
        // 根据进度画圆弧
        canvas.drawArc(oval2, -90, angle, false, mPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // 获得中心和圆的半径
        center = getWidth() / 2;
        // Both axes use the width. For a width of 200, center is 100 and radius is 98, which keeps
        // the 4-pixel stroke inside the bounds.
        radius = center - mCircleWidth / 2;
        // Captured on the first draw only; show() sizes the recording animations from it.
        if (initialRadius == 0) {
            initialRadius = radius;
        }
        //准备录制绘制圆角正方形
        if (type == READY) {
            drawRoundedRectangle(canvas, radius, radius);
            drawCircle(canvas);
        } else if (type == RECORDING) {
            //绘制圆角趋势
            drawCircle(canvas);
            drawArc(canvas);
            // The shrinking square is drawn last so it sits on top of the ring and the arc.
            drawRoundedRectangle(canvas, rectangleLength, AngleLength);
        } else if (type == END) {
            //绘制圆角趋势
            drawRoundedRectangle(canvas, radius, radius);
        }
    }


    /**
     * 关闭圆角趋势定时器
     */
    final void resetCircularTimer() {
        if (circularTimer != null) {
            circularTimer.cancel();
            circularTimer = null;
        }
    }


    /**
     * 关闭正方形趋势定时器
     */
    final void resetZoomTimer() {
        if (zoomTimer != null) {
            zoomTimer.cancel();
            zoomTimer = null;

        }
    }


    /**
     * 改变状态
     *
     * @param Type
     */
    public void show(int Type) {

        type = Type;

        resetCircularTimer();
        resetZoomTimer();

        // show() receives the current state and moves to the next one. RECORDING goes back to
        // READY, READY starts recording, END is kept, and any other value returns without a
        // repaint.
        if (type == RECORDING) {
            type = READY;
        } else if (type == READY) {

            type = RECORDING;

            circularTaskTime = 0L;
            rectangleTaskTime = 0L;
            rectangleLength = (initialRadius - padding);
            AngleLength = (initialRadius - padding);


            /**
             * 圆环趋势
             */
            final TimerTask circularTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer's thread, hence postInvalidate. The final tick clamps to
                    // 8000 ms and cancels its own timer. At 4000 ms the angle is 180, and at 8000
                    // ms it is a full 360.
                    if (circularTaskTime + refreshUITime >= circleAnimationMillisecond) {
                        circularTaskTime = circleAnimationMillisecond;
                        resetCircularTimer();
                    } else {
                        circularTaskTime += refreshUITime;
                    }
                    angle = (float) (360 * (1.0 * circularTaskTime / circleAnimationMillisecond));
                    postInvalidate();
                }
            };
            circularTimer = new Timer(true);
            circularTimer.schedule(circularTask, 0, refreshUITime);

            /**
             * 圆角正方形趋势
             */
            final TimerTask zoomTask = new TimerTask() {
                @Override
                public void run() {
                    if (rectangleTaskTime + refreshUITime >= zoomAnimationMillisecond) {
                        rectangleTaskTime = zoomAnimationMillisecond;
                        resetZoomTimer();
                    } else {
                        rectangleTaskTime += refreshUITime;
                    }

                    // Both values change linearly with elapsed time. With initialRadius 100, the
                    // half side goes from 100 to 60 and the corner radius from 100 to ArcPx 20
                    // over 200 ms. After padding, that leaves an 80-pixel square with 20-pixel
                    // corners.
                    rectangleLength = (float) (initialRadius - (initialRadius - initialRadius * 1.0 * coefficient)
                            * rectangleTaskTime / zoomAnimationMillisecond);
                    AngleLength = initialRadius - (initialRadius - ArcPx)
                            * rectangleTaskTime / zoomAnimationMillisecond;

                    postInvalidate();
                }
            };
            zoomTimer = new Timer(true);
            zoomTimer.schedule(zoomTask, 0, refreshUITime);

            return;

        } else if (type == END) {
        } else {
            return;
        }

        //            刷新UI
        postInvalidate();

    }
}
