/*
 * Shows a single caller-supplied time string by inflating a layout into itself and passing the
 * text to its one TextView.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornetec.live800sdk.R;

public class MessageTimeView extends LinearLayout {

    private TextView timeTv;

    public MessageTimeView(Context context) {
        super(context);
        initView(context);
    }

    public MessageTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MessageTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors call this before returning, so timeTv is set before setTime can be
     * used.
     */
    private void initView(Context context) {
        View layoutView = LayoutInflater.from(context)
                .inflate(R.layout.liv_item_message_time, this);
        timeTv = (TextView) layoutView.findViewById(R.id.time_tv);
    }

    /**
     * The string is shown exactly as given; any formatting happens before this call.
     */
    public void setTime(String time) {
        timeTv.setText(time);
    }
}
