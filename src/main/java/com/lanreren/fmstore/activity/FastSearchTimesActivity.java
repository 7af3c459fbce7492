/*
 * Lets the user pick a start time and an end time of day on a 24-hour TimePicker, then returns
 * both to the calling activity. initView loads any times passed in, makes the start slot active
 * and installs the picker listener. Tapping the start or end row changes which slot the listener
 * writes into. The confirm text returns both strings, but only once neither is empty. The
 * start_or_end field is the shared state that links the row clicks to the picker callback.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

/**
 * @desc:自定义时间段
 */
public class FastSearchTimesActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.tv_startTime)
    TextView tv_startTime;
    @BindView(R.id.tv_endTime)
    TextView tv_endTime;
    @BindView(R.id.v_start)
    View v_start;
    @BindView(R.id.v_end)
    View v_end;

    @BindView(R.id.timePicker)
    TimePicker timePicker;

    /**
     * Holds either "start" or "end". The picker callback compares it as a string, so any other
     * value means time changes update nothing.
     */
    private String start_or_end;
    /**
     * Once picked, each holds an HH:mm:00 string. Each stays unset unless the intent supplies it
     * or the picker changes, because the picker's initial time is never copied here.
     */
    private String startTime, endTime;

    private String hourstr, minuteStr;


    @Override
    public int setContentView() {
        return R.layout.activity_fast_search_times;
    }

    @Override
    public void initView() {
        title_tv.setText("时间选择");
        right_tv.setText("确定");
        right_tv.setVisibility(View.VISIBLE);
        if (getIntent().hasExtra("startTime")) {
            startTime = getIntent().getStringExtra("startTime");
        }
        if (getIntent().hasExtra("endTime")) {
            endTime = getIntent().getStringExtra("endTime");
        }
        // An absent or empty time leaves its label blank.
        if (StringUtil.isEmpty(startTime)) {
            tv_startTime.setText("");
        } else {
            tv_startTime.setText(startTime);
        }
        if (StringUtil.isEmpty(endTime)) {
            tv_endTime.setText("");
        } else {
            tv_endTime.setText(endTime);
        }
        // The start slot is active on entry, so the first picker change fills the start time. Blue
        // marks the active underline and grey marks the other.
        start_or_end = "start";
        v_start.setBackgroundResource(R.color.color_4287FF);
        v_end.setBackgroundResource(R.color.color_EEEEEE);

        initTimePicker();
    }

    @OnClick({R.id.left_iv, R.id.start_ll, R.id.end_ll, R.id.right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.start_ll:
                start_or_end = "start";
                v_start.setBackgroundResource(R.color.color_4287FF);
                v_end.setBackgroundResource(R.color.color_EEEEEE);
                break;
            case R.id.end_ll:
                start_or_end = "end";
                v_end.setBackgroundResource(R.color.color_4287FF);
                v_start.setBackgroundResource(R.color.color_EEEEEE);
                break;
            case R.id.right_tv:
                // Only confirm sends data back. The back icon finishes without setting a result.
                if (hasFullData()) {
                    toJump();
                }
                break;
        }
    }

    /**
     * The start time is checked first, so if both are missing only the start prompt appears. Only
     * presence is checked; the two times are not compared with each other.
     */
    private boolean hasFullData() {
        if (StringUtil.isEmpty(startTime)) {
            ToastUtil.getInstanc(context).showToast("请选择开始日期");
            return false;
        }

        if (StringUtil.isEmpty(endTime)) {
            ToastUtil.getInstanc(context).showToast("请选择结束日期");
            return false;
        }

        return true;
    }

    private void toJump() {
        Bundle bundle = new Bundle();
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // -1 is Activity.RESULT_OK. The caller reads the times back under the same startTime and
        // endTime keys that were used for input.
        setResult(-1, intent);
        finish();
    }


    private void initTimePicker() {
        // 阻止子控件获取焦点
        timePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        timePicker.setIs24HourView(true);//设置24小时制
        //设置回调
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            // Fires on each hour or minute change and pads both parts to two digits. For example,
            // hour 9 and minute 5 become 09:05:00, and hour 14 and minute 30 become 14:30:00.
            // Seconds are always 00.
            @Override
            public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                //小时数和分钟数如果是个位数前面加0
                hourstr = "";
                minuteStr = "";
                if (hour < 10)
                    hourstr = "0" + hour;
                else
                    hourstr = "" + hour;
                if (minute < 10)
                    minuteStr = "0" + minute;
                else
                    minuteStr = "" + minute;
                // The value goes only to the slot currently selected. The label is updated
                // together with the field, so the confirm step checks exactly what is shown.
                if ("start".equals(start_or_end)) {
                    startTime = hourstr + ":" + minuteStr + ":00";
                    tv_startTime.setText(startTime);
                } else if ("end".equals(start_or_end)) {
                    endTime = hourstr + ":" + minuteStr + ":00";
                    tv_endTime.setText(endTime);
                }
            }
        });
    }
}
