/*
 * Lets the user pick opening and closing times as HH:mm and returns them to the caller. initView
 * shows any times passed in, fills the hour and minute lists, and builds two three-column pickers
 * whose first column is a single fixed label. Each pick builds a new time string and clears it
 * when DateUtil.getTimeCompareSize returns 1 against the other time. The confirm button rereads
 * both text views and, if both are set, returns them with RESULT_OK.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.ArrayList;

/**
 * 修改营业时间
 */
public class ModifyOpenTimeActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;

    @BindView(R.id.tv_startTime)
    TextView tv_startTime;
    @BindView(R.id.tv_endTime)
    TextView tv_endTime;

    /**
     * Each picker updates these, and hasFullData rereads them from the text views before
     * returning, so the returned values always match what is displayed.
     */
    private String startTime;
    private String endTime;


    /**
     * hour1 and hour2 hold the single label column, hour3 and hour4 hold hours 00–23, and hour5
     * holds minutes 00–59 for both pickers.
     */
    private ArrayList<String> hour1 = new ArrayList<>();
    private ArrayList<String> hour2 = new ArrayList<>();
    private ArrayList<String> hour3 = new ArrayList<>();
    private ArrayList<String> hour4 = new ArrayList<>();
    private ArrayList<String> hour5 = new ArrayList<>();
    private OptionsPickerView pvStartTime;
    private OptionsPickerView pvEndTime;

    @Override
    public int setContentView() {
        return R.layout.activity_modify_open_time;
    }

    @Override
    public void initView() {
        title_tv.setText("营业时间");
        // An optional title extra replaces the default title.
        if (getIntent().hasExtra("title")) {
            String string = getIntent().getStringExtra("title");
            title_tv.setText(string);
        }
        right_tv.setText("确定");
        right_tv.setVisibility(View.VISIBLE);
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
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
        // The lists must be filled before the pickers are built, because setNPicker takes them as
        // its columns.
        getHour1Data();
        getHour2Data();

        initStartTimeOptionsPicker();
        initEndTimeOptionsPicker();
    }

    @OnClick({R.id.left_iv, R.id.right_tv, R.id.tv_endTime, R.id.tv_startTime})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                if (hasFullData()) {
                    toJump();
                }
                break;
            case R.id.tv_endTime:
                // Taps are ignored while a picker is open, so it is never shown twice.
                if (pvEndTime.isShowing()) {
                    return;
                }
                pvEndTime.show();
                break;
            case R.id.tv_startTime:
                if (pvStartTime.isShowing()) {
                    return;
                }
                pvStartTime.show();
                break;
        }
    }

    /**
     * Both times must be non-empty; a pick cleared by an order check counts as missing.
     */
    private boolean hasFullData() {
        startTime = tv_startTime.getText().toString().trim();
        endTime = tv_endTime.getText().toString().trim();
        if (StringUtil.isEmpty(startTime) || StringUtil.isEmpty(endTime)) {
            ToastUtil.getInstanc(context).showToast("请选择营业时段");
            return false;
        }
        return true;
    }

    /**
     * Returns both strings under the keys startTime and endTime for the caller's onActivityResult.
     */
    private void toJump() {
        Bundle bundle = new Bundle();
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initStartTimeOptionsPicker() {
        pvStartTime = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is unused because the first column has one entry; e.g. options2=9 and
                // options3=5 give "09:05". A comparison result of 1 clears the pick and shows a
                // toast; the check is skipped while endTime is empty.
                startTime = hour3.get(options2) + ":" + hour5.get(options3);
                if (!TextUtils.isEmpty(endTime) && DateUtil.getTimeCompareSize(startTime, endTime) == 1) {
                    startTime = "";
                    ToastUtil.getInstanc(context).showToast("起始时间应小于结束时间");
                }
                tv_startTime.setText(startTime);
            }
        }).setBackgroundId(0)
                .build();
        pvStartTime.setNPicker(hour1, hour3, hour5);
        // Both pickers open at index 0, i.e. 00:00, whatever time was passed in.
        pvStartTime.setSelectOptions(0, 0, 0);
    }

    private void initEndTimeOptionsPicker() {
        pvEndTime = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Mirrors the start picker: the pick is compared with startTime, and a result of 1
                // clears the end time.
                endTime = hour4.get(options2) + ":" + hour5.get(options3);
                if (!TextUtils.isEmpty(startTime) && DateUtil.getTimeCompareSize(startTime, endTime) == 1) {
                    endTime = "";
                    ToastUtil.getInstanc(context).showToast("结束时间应大于起始时间");
                }
                tv_endTime.setText(endTime);
            }
        }).setBackgroundId(0)
                .build();
        pvEndTime.setNPicker(hour2, hour4, hour5);
        pvEndTime.setSelectOptions(0, 0, 0);
    }


    private void getHour1Data() {
        hour1.clear();
        hour1.add("上班");
        hour3.clear();
        // Values below 10 get a leading zero so every entry has two digits, e.g. 7 becomes "07".
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hour3.add("0" + i);
            } else {
                hour3.add(i + "");
            }
        }
        hour5.clear();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                hour5.add("0" + i);
            } else {
                hour5.add(i + "");
            }
        }
    }

    private void getHour2Data() {
        hour2.clear();
        hour2.add("下班");
        hour4.clear();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hour4.add("0" + i);
            } else {
                hour4.add(i + "");
            }
        }
        // Clearing first means that after both fill methods run, hour5 holds exactly 60 minute
        // entries.
        hour5.clear();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                hour5.add("0" + i);
            } else {
                hour5.add(i + "");
            }
        }
    }
}
