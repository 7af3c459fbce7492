/*
 * Lets the user pick a start date and an end date with one DatePicker and returns both to the
 * caller as yyyy-MM-dd strings. The start_or_end flag decides which date the picker edits. Tapping
 * either row flips the flag, moves the highlight bar and calls configDatePicker to reposition the
 * picker and set its allowed range. The date-changed listener writes the chosen day into startTime
 * or endTime, and choosing a new start clears the end. Confirming runs hasFullData, and if it
 * passes, toJump sends the pair back with RESULT_OK.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

//选中时间界面
public class ShopOrderDateActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.datePicker)
    DatePicker datePicker;
    @BindView(R.id.tv_startTime)
    TextView tv_startTime;
    @BindView(R.id.tv_endTime)
    TextView tv_endTime;
    @BindView(R.id.v_start)
    View v_start;
    @BindView(R.id.v_end)
    View v_end;
    /**
     * Holds "start" or "end"; it selects which date the picker's changes are written to and which
     * range configDatePicker applies.
     */
    private String start_or_end;
    private String startTime;
    private String endTime;
    /**
     * When false, the picker allows any day up to now for both dates; when true, the end's range
     * is bounded by the start.
     */
    private boolean isShift;//交班时间

    @Override
    public int setContentView() {
        return R.layout.activity_order_date;
    }

    @Override
    public void initView() {
        // Defaults to false, which gives the simple range in configDatePicker.
        isShift = getIntent().getBooleanExtra("isShift", false);
        title_tv.setText("选择时间");
        right_tv.setText("确定");
        right_tv.setVisibility(View.VISIBLE);
        //开始时间
        if (getIntent().hasExtra("startTime")) {
            // Initial dates come from the caller; either may be absent, which leaves that field
            // null and its label blank.
            startTime = getIntent().getStringExtra("startTime");
        }
        //结束时间
        if (getIntent().hasExtra("endTime")) {
            endTime = getIntent().getStringExtra("endTime");
        }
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
        // The screen opens editing the start date, with its bar highlighted.
        start_or_end = "start";
        v_start.setBackgroundResource(R.color.color_4287FF);
        v_end.setBackgroundResource(R.color.color_EEEEEE);
        initDatePicker();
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
                configDatePicker();
                break;
            case R.id.end_ll:
                start_or_end = "end";
                v_end.setBackgroundResource(R.color.color_4287FF);
                v_start.setBackgroundResource(R.color.color_EEEEEE);
                configDatePicker();
                break;
            case R.id.right_tv:
                if (hasFullData()) {
                    toJump();
                }
                break;
        }
    }

    //根据字符串获取Calendar
    private Calendar getCalendarByStr(String timeStr) {
        // Parses with yyyy-MM-dd, the same format the date listener produces.
        Date date = DateUtil.strToDate(timeStr, "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    private void configDatePicker() {
        if (isShift) {
            if ("start".equals(start_or_end)) {
                if (!TextUtils.isEmpty(startTime)) {
                    // Moving the picker back to the current start keeps the chosen end.
                    String keptEndTime = endTime;
                    Calendar calendarByStr = getCalendarByStr(startTime);
                    datePicker.updateDate(calendarByStr.get(Calendar.YEAR), calendarByStr.get(Calendar.MONTH), calendarByStr.get(Calendar.DAY_OF_MONTH));
                    // The listener set in initDatePicker blanks endTime whenever it reports a
                    // start date, so updateDate is bracketed by saving and restoring the end and
                    // its label.
                    endTime = keptEndTime;
                    tv_endTime.setText(endTime);
                }
                Calendar calendar2 = Calendar.getInstance();
                // In shift mode the start may be any day up to now.
                datePicker.setMinDate(0L);
                datePicker.setMaxDate(calendar2.getTimeInMillis());
            } else {
                if (!TextUtils.isEmpty(endTime)) {
                    Calendar calendarByStr = getCalendarByStr(endTime);
                    datePicker.updateDate(calendarByStr.get(Calendar.YEAR), calendarByStr.get(Calendar.MONTH), calendarByStr.get(Calendar.DAY_OF_MONTH));
                } else {
                    // With no end chosen yet, the end starts equal to the start and the picker
                    // jumps there.
                    endTime = startTime;
                    tv_endTime.setText(endTime);
                    Calendar calendarByStr = getCalendarByStr(endTime);
                    datePicker.updateDate(calendarByStr.get(Calendar.YEAR), calendarByStr.get(Calendar.MONTH), calendarByStr.get(Calendar.DAY_OF_MONTH));
                }
                Date date = DateUtil.strToDate(startTime, "yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // The end may not precede the start and may fall at most three months after it,
                // capped at now: a start on the 10th allows ends up to the 10th three months
                // later, or today if that is sooner.
                datePicker.setMinDate(calendar.getTimeInMillis());
                calendar.add(Calendar.MONTH, 3);
                if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
                    datePicker.setMaxDate(System.currentTimeMillis());
                } else {
                    datePicker.setMaxDate(calendar.getTimeInMillis());
                }
            }
        } else {
            // Outside shift mode both dates share one range: any day up to now.
            final Calendar calendar = Calendar.getInstance();
            datePicker.setMinDate(0L);
            datePicker.setMaxDate(calendar.getTimeInMillis());
        }
    }

    //判断是否选中的时间是否合理
    private boolean hasFullData() {
        if (StringUtil.isEmpty(startTime)) {
            ToastUtil.getInstanc(context).showToast("请选择开始日期");
            return false;
        }
        if (StringUtil.isEmpty(endTime)) {
            ToastUtil.getInstanc(context).showToast("请选择结束日期");
            return false;
        }
        // Compares the two dates in milliseconds; equal dates pass, and only an end strictly
        // earlier than the start is rejected.
        Date start = DateUtil.stringToDate(startTime);
        Date end = DateUtil.stringToDate(endTime);
        long stm = start.getTime();
        long etm = end.getTime();
        if (etm < stm) {
            //结束时间不能小于开始时间
            start_or_end = "end";
            tv_endTime.setText("");
            v_end.setBackgroundResource(R.color.color_4287FF);
            v_start.setBackgroundResource(R.color.color_EEEEEE);
            ToastUtil.getInstanc(context).showToast("结束日期必须大于开始日期");
            return false;
        }
        return true;
    }

    //返回上个页面
    private void toJump() {
        Bundle bundle = new Bundle();
        // Returned under the same keys the incoming intent supplied them with.
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        Intent data = new Intent();
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    private void initDatePicker() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on startTime's day.
        Date date = DateUtil.strToDate(startTime, "yyyy-MM-dd");
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Range limits are applied before init sets the starting date and attaches the listener.
        configDatePicker();
        // Blocking descendant focus keeps the spinners' text fields from taking focus, so dates
        // change only by scrolling.
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String dateTime;
                // monthOfYear is zero-based, and month and day are padded to two digits, so
                // monthOfYear 2 and dayOfMonth 5 give -03-05 after the year.
                int monthUpdate = monthOfYear + 1;
                if (monthUpdate < 10) {
                    dateTime = year + "-0" + monthUpdate;
                } else {
                    dateTime = year + "-" + monthUpdate;
                }
                if (dayOfMonth < 10) {
                    dateTime = dateTime + "-0" + dayOfMonth;
                } else {
                    dateTime = dateTime + "-" + dayOfMonth;
                }
                // A new start always clears the end, so the end must be picked again after it.
                if ("start".equals(start_or_end)) {
                    startTime = dateTime;
                    endTime = "";
                    tv_startTime.setText(startTime);
                    tv_endTime.setText(endTime);
                } else if ("end".equals(start_or_end)) {
                    endTime = dateTime;
                    tv_endTime.setText(endTime);
                }
            }
        });
        setDatePickerDividerColor(datePicker);
    }

    /**
     * 修改分割线的颜色值
     */
    private void setDatePickerDividerColor(DatePicker datePicker) {
        // Relies on the picker's spinner layout: its first child holds a row whose children are
        // NumberPickers, one per date field.
        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                // Replaces each NumberPicker's private divider drawable through reflection and
                // stops at the first matching field; a failed set is only logged.
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        Drawable colorDrawable = new ColorDrawable(
                                Color.parseColor("#FF4287FF"));
                        pf.set(picker, colorDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }
}
