/*
 * Shows a member's consumption records as a paged list that reloads whenever the user picks a
 * start or end time. initView first sets today's bounds through initTimePicker, then builds the
 * adapter, then calls obtainData. obtainData shows the spinner and, after a short delay, asks for
 * page 0 through requestData and consumeList. When the list is scrolled to the end, the adapter
 * asks for more: page goes up and consumeList runs again, and the response replaces or appends
 * rows depending on whether page is 0. start_time, end_time, timePicked and page are shared state:
 * every request reads them, and picks and paging change them.
 */
package com.lanreren.fmstore.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.MemberConsumeAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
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

public class MemberConsumeListActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.start_date_tv)
    TextView start_date_tv;
    @BindView(R.id.end_date_tv)
    TextView end_date_tv;
    @BindView(R.id.consume_rv)
    RecyclerView consume_rv;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;
    /**
     * Single picker shared by both date labels; onClick passes the tapped label so the select
     * callback knows which bound to set.
     */
    private TimePickerView pvTime;
    /**
     * Bounds are epoch seconds, not milliseconds; 0 means the bound is unset and is left out of
     * the request.
     */
    private long start_time;
    private long end_time;
    /**
     * Set by the first pick: until then the list is not narrowed by the default bounds.
     */
    private boolean timePicked;
    private Intent intent;
    /**
     * Mirrors the rows the adapter holds: cleared on a first-page response and extended by each
     * non-empty page.
     */
    private List<String> consumeList;
    private MemberConsumeAdapter consumeAdapter;
    /**
     * Zero-based page index sent to the server; incremented before a load-more request and rolled
     * back if that request fails.
     */
    private int page;


    @Override
    public int setContentView() {
        return R.layout.activity_member_consume_list;
    }

    @Override
    public void initView() {
        title_tv.setText("会员消费明细");
        empty_tv.setText("暂无消费明细~");
        empty_iv.setImageResource(R.drawable.empty_content);

        srl.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light);
        // The refresh listener only stops the spinner; the list is reloaded by obtainData, not by
        // pulling down.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srl.setRefreshing(false);
            }
        });


        //init time picker
        initTimePicker();
        // Runs after initTimePicker has set today's bounds and before obtainData, so the adapter
        // exists when the first response arrives.
        initAdapter();
        obtainData();
    }

    private void initAdapter(){
        consumeList=new ArrayList<>();
        consumeAdapter = new MemberConsumeAdapter(this);
        consume_rv.setLayoutManager(new LinearLayoutManager(context));
        consume_rv.setAdapter(consumeAdapter);
        // The listener is tied to consume_rv so the adapter can fire it when the last row scrolls
        // into view; page is bumped first so consumeList asks for the next page.
        consumeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                consumeList();
            }
        },consume_rv);
    }

    /**
     * obtain data
     */
    private void obtainData() {
        // Turns the spinner on only if it is off; the response handlers turn it off again.
        if (srl != null && ! srl.isRefreshing()) {
            srl.setRefreshing(true);
        }

        // The request runs about 200 ms later on the looper of the calling thread, so the spinner
        // is already showing when the call starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData();
            }
        }, 200);
    }

    /**
     * request data
     */
    private void requestData() {
        // Resetting to page 0 makes the response replace the current rows rather than append to
        // them.
        page=0;
        consumeList();
    }

    /**
     * 消费明细列表
     */
    private void consumeList(){
        // page is always sent; the time bounds are added below only when they apply.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // Once a time has been picked, each bound that is set narrows the list.
        if (timePicked && start_time != 0) {
            map.put("start_time", start_time);
        }
        if (timePicked && end_time != 0) {
            map.put("end_time", end_time);
        }
        MemberModelFactory.getInstance(context).consumeList(map,
                new OnReqResultListener() {
                    @Override
                    public void onSuccess(int code, Object result) {
                        // The spinner is stopped for every response, whether or not code is 200.
                        if(srl!= null && srl.isRefreshing()) {
                            srl.setRefreshing(false);
                        }
                        if (code == 200) {
                            if (result != null) {
                                // The result is taken as a raw list of rows and handed straight to
                                // the adapter.
                                List list = (List) result;
                                if(list.size()>0){
                                    // Page 0 replaces the adapter data; later pages append to it.
                                    if(page==0){
                                        consumeList.clear();
                                        consumeAdapter.setNewData(list);
                                    }else{
                                        consumeAdapter.addData(list);
                                    }
                                    // A page shorter than 5 rows is taken as the last one: 3 rows
                                    // ends loading more, while 5 or more leaves it on for the next
                                    // page.
                                    if(list.size()<5){
                                        consumeAdapter.loadMoreEnd(true);
                                    }else{
                                        consumeAdapter.loadMoreComplete();
                                    }

                                    consumeList.addAll(list);
                                }else{
                                    // An empty later page ends paging; an empty first page clears
                                    // the adapter so the empty view shows.
                                    if(page!=0){
                                        consumeAdapter.loadMoreEnd(true);
                                    }else{
                                        consumeAdapter.setNewData(null);
                                    }

                                }
                                // The empty placeholder follows the adapter's total row count, not
                                // just this page.
                                if(consumeAdapter.getData().size()==0){
                                    if(empty_rl!=null){
                                        empty_rl.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    if(empty_rl!=null){
                                        empty_rl.setVisibility(View.GONE);
                                    }
                                }


                            }
                        } else {
                            // On a failed load-more the counter is rolled back so the retry asks
                            // for the same page; a failed first page leaves page at 0.
                            if(page>0){
                                page--;
                                consumeAdapter.loadMoreFail();
                            }
                            // Non-200 responses carry their message in result, shown as a toast.
                            ToastUtil.getInstanc(context).showToast(result.toString());
                        }
                    }
                    @Override
                    public void onFailure(Object msg) {
                        if(srl!= null && srl.isRefreshing()) {
                            srl.setRefreshing(false);
                        }
                        // Same rollback as for a non-200 response, so both failure paths leave
                        // page at the last page that loaded.
                        if(page>0){
                            page--;
                            consumeAdapter.loadMoreFail();
                        }
                        ToastUtil.getInstanc(context).showToast(msg.toString());
                    }
                });
    }

    /**
     * Both date labels open the same picker with a different title; passing the label to show
     * makes it the View handed to onTimeSelect.
     */
    @OnClick({R.id.start_date_tv, R.id.end_date_tv, R.id.left_iv, R.id.search_rl,R.id.total_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_date_tv:
                if (pvTime != null) {
                    pvTime.setTitleText("开始时间");
                    pvTime.show(view, true);
                }
                break;
            case R.id.end_date_tv:
                if (pvTime != null) {
                    pvTime.setTitleText("结束时间");
                    pvTime.show(view, true);
                }
                break;
            case R.id.left_iv:
                finish();
                break;
            // Starts a new instance of this same screen on top of the current one.
            case R.id.search_rl:
                intent = new Intent(context, MemberConsumeListActivity.class);
                startActivity(intent);
                break;
            // Opens MemberConsumeDetailActivity with no extras on the intent.
            case R.id.total_tv://统计额
                intent =new Intent(context,MemberConsumeDetailActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void initTimePicker() {
        // Computes today's start (00:00:00) and end (23:59:59) as the default bounds and labels.
        // The millisecond field keeps whatever getInstance set, but it drops out in the division:
        // 1,000,000,123 ms becomes 1,000,000 s.
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(new Date());
        selectedDate.set(Calendar.HOUR_OF_DAY, 0);
        selectedDate.set(Calendar.MINUTE, 0);
        selectedDate.set(Calendar.SECOND, 0);
        start_time = selectedDate.getTimeInMillis() / 1000;
        start_date_tv.setText(DateUtil.getFullDate(selectedDate.getTime()));

        // The same Calendar is reused, so only the time of day changes and the day stays today.
        selectedDate.set(Calendar.HOUR_OF_DAY, 23);
        selectedDate.set(Calendar.MINUTE, 59);
        selectedDate.set(Calendar.SECOND, 59);
        end_time = selectedDate.getTimeInMillis() / 1000;
        end_date_tv.setText(DateUtil.getFullDate(selectedDate.getTime()));


        Calendar selected = Calendar.getInstance();

        // The selectable range ends at the current moment; month 0 in Calendar.set is January.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2018, 0, 1);
        //时间选择器
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                switch (v.getId()) {
                    case R.id.start_date_tv:
                        // Seconds are hidden in the picker, so a start bound is pinned to second 0
                        // of the chosen minute.
                        date.setSeconds(0);
                        start_time = date.getTime() / 1000;
                        start_date_tv.setText(DateUtil.getFullDate(date));
                        // With no end bound there is nothing to compare against.
                        if (end_time == 0) {
                            break;
                        }
                        // A start after the end is discarded: start_time goes back to 0 and its
                        // label is cleared, so the reload that follows drops the start bound.
                        if (start_time > end_time) {
                            start_time = 0;
                            start_date_tv.setText("");
                            ToastUtil.getInstanc(context).showToast("起始时间不能大于结束时间");
                        }
                        break;
                    case R.id.end_date_tv:
                        // An end bound takes second 59, so picking 10:30 for both ends covers
                        // 10:30:00 to 10:30:59 and the chosen minute is included.
                        date.setSeconds(59);
                        end_time = date.getTime() / 1000;
                        end_date_tv.setText(DateUtil.getFullDate(date));
                        if (start_time == 0) {
                            break;
                        }
                        // An end before the start is discarded the same way, leaving only the
                        // start bound in the next request.
                        if (end_time < start_time) {
                            end_time = 0;
                            end_date_tv.setText("");
                            ToastUtil.getInstanc(context).showToast("结束时间不能小于起始时间");
                        }
                        break;
                }
                // Every pick reloads the first page within the bounds now shown.
                timePicked = true;
                obtainData();
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setTitleSize(16)
                .setSubCalSize(14)
                .setCancelColor(0xff212121)
                .setSubmitColor(0xff4287ff)
                .setDate(selected)
                .setRangDate(startDate, endDate)
                .isCenterLabel(false)
                .isDialog(true)
                .build();

        // Reshapes the dialog the picker was built with: full-width content anchored to the
        // bottom, a slide animation and a 30% dim behind it.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Only defers to the base class; nothing is released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Overrides the base activity's event hook; events arrive on the main thread and this screen
     * ignores them.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {

    }
}
