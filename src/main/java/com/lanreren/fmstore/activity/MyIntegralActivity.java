/*
 * Shows the member's points total and point records for one year-month, chosen in a picker dialog
 * docked at the bottom of the screen. initView sets the title and number font, builds the list
 * adapter, builds the picker and then requests the data. The picker comes before the request
 * because initDatePicker seeds dateStr, which pointList sends. Each picked month overwrites
 * dateStr, updates the date label and repeats the request, and a successful response replaces the
 * whole list and the points text. Tapping the date icon or date label opens the picker, and the
 * back icon closes the screen.
 */
package com.lanreren.fmstore.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.MemberIntegralAdapter;
import com.lanreren.fmstore.base.BaseActivity;
import com.lanreren.fmstore.bean.StoreOrderBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.MemberModelFactory;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 我的积分详情
 */

public class MyIntegralActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.integral_tv)
    TextView integral_tv;
    @BindView(R.id.date_tv)
    TextView date_tv;
    @BindView(R.id.integral_rv)
    RecyclerView integral_rv;
    /**
     * Holds the records on screen; every successful response swaps in a new list with setNewData
     * rather than appending.
     */
    private MemberIntegralAdapter integralAdapter;
    private Intent intent;
    private List<String> integralList;
    private TimePickerView pvTime;
    /**
     * Year-month text from DateUtil.getYMDate, shared by the picker callback, the date label and
     * the request body.
     */
    private String dateStr;

    @Override
    public int setContentView() {
        return R.layout.activity_my_integral;
    }

    @Override
    public void initView() {
        title_tv.setText("积分详情");
        Typeface typeface = ResourcesCompat.getFont(context, R.font.alternate);
        integral_tv.setTypeface(typeface);
        initAdapter();
        initDatePicker();
        pointList();
    }

    private void initAdapter() {
        integralList = new ArrayList<>();
        integralAdapter = new MemberIntegralAdapter(context);
        integral_rv.setLayoutManager(new LinearLayoutManager(context));
        integral_rv.setAdapter(integralAdapter);
        // The load-more callback is empty, and each response calls loadMoreEnd(true), so a month's
        // records arrive as a single page.
        integralAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        }, integral_rv);
    }

    @OnClick({R.id.left_iv, R.id.date_iv, R.id.date_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.date_iv:
            case R.id.date_tv:
                // pvTime is null only after onDestroy has released it, so clicks then do nothing.
                if (pvTime != null) {
                    pvTime.setTitleText("选择日期");
                    pvTime.show(view, true);
                }
                break;
        }
    }

    private void initDatePicker() {
        // Seeding dateStr here gives the first pointList call in initView a month to ask for.
        dateStr = DateUtil.getYMDate(new Date());
        date_tv.setText(dateStr);
        Calendar selectedDate = Calendar.getInstance();// 系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so (2018, 0, 1) is 1 January 2018. endDate stays at the
        // current time, so the range runs from 2018-01 to this month and the wheels open on the
        // current month.
        startDate.set(2018, 0, 1);

        // setType keeps only the year and month wheels. The callback receives the picked date, so
        // dateStr becomes that month in getYMDate's format.
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The records of the picked month are asked for again.
                dateStr = DateUtil.getYMDate(date);
                date_tv.setText(dateStr);
                pointList();
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setTitleSize(16)// 标题文字大小
                .setSubCalSize(14)
                .setCancelColor(0xFF212121)
                .setSubmitColor(0xFF4287FF)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCenterLabel(false) // 是否只显示中间的label
                .isDialog(true)// 是否显示在Dialog里
                .build();
        // isDialog(true) makes the picker live in a Dialog; this block reshapes it into a
        // full-width sheet anchored to the bottom.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // MATCH_PARENT width with zero side margins stretches the picker container edge to
            // edge, and Gravity.BOTTOM pins it to the bottom of its frame.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            // The window may be null, so the slide animation, bottom gravity and 30 percent
            // background dim are applied only when it exists.
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * 积分列表: the points and the records of the month dateStr names
     */
    private void pointList() {
        // The only parameter is "date", holding the year-month currently in dateStr.
        Map<String, Object> params = new HashMap<>();
        params.put("date", dateStr);
        MemberModelFactory.getInstance(context).pointList(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                // Only code 200 counts as success. For other codes obj is shown as a toast, so it
                // must have a readable toString.
                if (code == 200) {
                    // On success obj is a StoreOrderBean: pay_amount fills the points label and
                    // list replaces the adapter data.
                    StoreOrderBean bean = (StoreOrderBean) obj;
                    integral_tv.setText(bean.pay_amount);
                    integralAdapter.setNewData(bean.list);
                    integralAdapter.loadMoreEnd(true);
                } else {
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }

            @Override
            public void onFailure(Object obj) {
                // On a failed request only a toast appears; the points and records already on
                // screen stay as they were.
                ToastUtil.getInstanc(context).showToast(obj.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The picker is dismissed before the reference is dropped, so its dialog is not left
        // showing once the activity is destroyed.
        if (pvTime != null) {
            pvTime.dismiss();
            pvTime = null;
        }
        super.onDestroy();
    }

    /**
     * Receives MsgEvent posts on the main thread; no event changes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {

    }
}
