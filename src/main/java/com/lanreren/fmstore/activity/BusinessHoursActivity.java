/*
 * Lets the user choose an opening time and a closing time, each as hour and minute, and returns
 * both to the caller as "HH:mm" strings. initView fills the hour and minute option lists, then
 * builds one three-column picker for each time. In each picker the first column is a single fixed
 * label, and the pick is written straight into tv_startTime or tv_endTime. On confirm, hasFullData
 * reads those TextViews back and rejects the placeholder, and toJump then sends the values with
 * RESULT_OK.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.ArrayList;

/**
 * 营业时间
 */

public class BusinessHoursActivity extends DarkBaseActivity {

    @BindView(R.id.rl_date)
    RelativeLayout rl_date;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.tv_select_date)
    TextView tv_select_date;

    @BindView(R.id.tv_startTime)
    TextView tv_startTime;

    @BindView(R.id.tv_endTime)
    TextView tv_endTime;

    @BindView(R.id.tv_sure)
    TextView tv_sure;

    /**
     * Set from the Intent at start, then overwritten from the TextViews in hasFullData just before
     * they are returned.
     */
    private String startTime;
    private String endTime;

    //时间选择器
    private OptionsPickerView pvStartTime,pvEndTime;

    /**
     * hour1 and hour2 hold one label each for the first picker column; hour3 and hour4 hold the
     * hours "00" to "23"; hour5 holds the minutes "00" to "59" and is shared by both pickers.
     */
    private ArrayList<String> hour1= new ArrayList<>();
    private ArrayList<String> hour2 = new ArrayList<>();
    private ArrayList<String> hour3 = new ArrayList<>();
    private ArrayList<String> hour4 = new ArrayList<>();
    private ArrayList<String> hour5 =new ArrayList<>();

    @OnClick({R.id.left_iv, R.id.tv_startTime, R.id.tv_endTime,R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                this.finish();
                break;
            case R.id.tv_startTime:
                // A click goes on only when ClickUtil.isClick() returns true, and the isShowing
                // check stops a second tap from reopening a picker that is already open.
                if(ClickUtil.isClick()){
                    if (pvStartTime.isShowing()) {
                        return;
                    }

                    //弹出时间选择器
                    pvStartTime.show();
                }
                break;
            case R.id.tv_endTime:
                if(ClickUtil.isClick()){
                    if (pvEndTime.isShowing()) {
                        return;
                    }

                    //弹出时间选择器
                    pvEndTime.show();
                }
                break;
            case R.id.tv_sure:
                if(ClickUtil.isClick()){
                    if(hasFullData()){
                        toJump();
                    }
                }
                break;
        }
    }

    private boolean hasFullData() {

        startTime = tv_startTime.getText().toString().trim();

        // "请选择" is the placeholder that initView sets when no time was passed in, so it counts as
        // missing.
        if(StringUtil.isEmpty(startTime) || "请选择".equals(startTime)){
            ToastUtil.getInstanc(context).showToast("请选择开始营业时间");
            return false;
        }

        endTime = tv_endTime.getText().toString().trim();

        if(StringUtil.isEmpty(endTime) || "请选择".equals(endTime)){
            ToastUtil.getInstanc(context).showToast("请选择结束营业时间");
            return false;
        }

        return true;
    }

    /**
     * Relies on hasFullData having just set both fields.
     */
    private void toJump() {

        Bundle bundle = new Bundle();
        bundle.putString("start_time", startTime);
        bundle.putString("end_time", endTime);

        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK,intent);
        finish();
    }


    @Override
    public int setContentView() {
        return R.layout.activity_business_hours;
    }

    @Override
    public void initView() {

        title_tv.setText("营业时间");

        if(getIntent().hasExtra("start_time")){
            startTime = getIntent().getStringExtra("start_time");
        }

        if(getIntent().hasExtra("end_time")){
            endTime = getIntent().getStringExtra("end_time");
        }

        if(StringUtil.isEmpty(startTime)){
            tv_startTime.setText("请选择");
        }else{
            tv_startTime.setText(startTime);
        }

        if(StringUtil.isEmpty(endTime)){
            tv_endTime.setText("请选择");
        }else{
            tv_endTime.setText(endTime);
        }

        //初始化时间数据
        getHour1Data();
        getHour2Data();

        // The pickers are built from these lists, so the lists must be filled first.
        initStartTimeOptionsPicker();
        initEndTimeOptionsPicker();
    }

    private void initStartTimeOptionsPicker() {

        pvStartTime = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                //返回的分别是三个级别的选中位置

                String time = hour3.get(option2) + ":" + hour5.get(options3);

                // options1 is ignored because the first column has a single entry; for example,
                // option2 = 9 and options3 = 5 give "09" + ":" + "05" = "09:05".
                tv_startTime.setText(time);
            }


        })
                .setBackgroundId(0)
                .build();
        pvStartTime.setNPicker(hour1, hour3, hour5);
        // The picker opens at 00:00, whatever time was passed in through the Intent.
        pvStartTime.setSelectOptions(0, 0, 0);
    }

    private void initEndTimeOptionsPicker() {

        pvEndTime = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {

                //返回的分别是三个级别的选中位置

                String time = hour4.get(option2) + ":" + hour5.get(options3);

                tv_endTime.setText(time);
            }


        })
                .setBackgroundId(0)
                .build();
        // hour4 has the same content as hour3; only the label column differs, "下班" instead of
        // "上班".
        pvEndTime.setNPicker(hour2, hour4, hour5);
        pvEndTime.setSelectOptions(0, 0, 0);
    }


    private void getHour1Data() {
        hour1.clear();
        hour1.add("上班");

        hour3.clear();
        // Values under 10 get a leading zero so that every entry has two digits; for example, 7
        // becomes "07".
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hour3.add("0" + i);
            } else {
                hour3.add("" + i);
            }
        }

        hour5.clear();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                hour5.add("0" + i);
            } else {
                hour5.add("" + i);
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
                hour4.add("" + i);
            }
        }

        // hour5 is cleared and refilled here with the same 60 entries, so calling both fillers
        // leaves it with 60 items, not 120.
        hour5.clear();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                hour5.add("0" + i);
            } else {
                hour5.add("" + i);
            }
        }

    }





}
