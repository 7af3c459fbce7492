/*
 * Shows profit statistics for a date range: a summary (record count and a commission amount) above
 * a paged list fetched through TongjiModelFactory. The range arrives as epoch seconds in the
 * "starttime"/"endtime" extras and is shared by every request, the date pickers and the detail
 * screen opened from a row. Filter buttons, the sort toggle, the end-date picker and
 * pull-to-refresh all reset paging to page 1 and call getShouyiTongjiList, while load-more
 * advances the page. A request sequence number makes sure only the newest response updates the
 * screen, so fast repeated taps can't interleave results.
 */
package com.lanreren.fmstore.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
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
import com.lanreren.fmstore.adapter.TongjiOfShouyiAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.TongjiOfShouyi;
import com.lanreren.fmstore.bean.TongjiOfShouyiBean;
import com.lanreren.fmstore.bean.TongjiShopProfit;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.TongjiModelFactory;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request state lives in the fields: starttime/endtime are epoch seconds with 0 meaning unset,
 * fenlei and paixupay are sent only when non-empty, and page is 1-based.
 */
public class ProfitStatisticsActivity extends DarkBaseActivity {

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.record_tv)
    TextView record_tv;
    @BindView(R.id.order_amount_tv)
    TextView order_amount_tv;
    @BindView(R.id.money_tv)
    TextView money_tv;
    @BindView(R.id.all_tv)
    TextView all_tv;
    @BindView(R.id.fenrun_tv)
    TextView fenrun_tv;
    @BindView(R.id.jj_butie_tv)
    TextView jj_butie_tv;
    @BindView(R.id.hd_butie_tv)
    TextView hd_butie_tv;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;
    @BindView(R.id.profit_rv)
    RecyclerView profit_rv;
    @BindView(R.id.tv_startDate)
    TextView tv_startDate;
    @BindView(R.id.tv_endDate)
    TextView tv_endDate;
    private TimePickerView pvTime;
    /**
     * Tap counter for money_tv; pos1 % 3 selects the sort state, so 0 must match the neutral icon
     * set in initView.
     */
    private int pos1;
    /**
     * Picker calendars: onClick fills minCal/maxCal for the range before calling showTimePicker,
     * which fills selectedCal.
     */
    private Calendar selectedCal;
    private Calendar minCal;
    private Calendar maxCal;
    private String type;
    private String fenlei;
    private TongjiOfShouyiAdapter shouyiAdapter;
    private DecimalFormat mFormat;
    private String paixupay;
    private int page;
    /**
     * Incremented by each list request; callbacks compare it with their captured value and ignore
     * themselves when a newer request exists.
     */
    private int reqSeq;
    private TongjiOfShouyi tongjiOfShouyi;
    /**
     * Rows received so far; cleared when page 1 brings data and extended with each non-empty page.
     */
    private List<TongjiShopProfit> profitList;
    private long starttime;
    private long endtime;
    private String startTimeStr;
    private String endTimeStr;

    @Override
    public int setContentView() {
        return R.layout.activity_profit_statistics;
    }

    @Override
    public void initView() {
        title_tv.setText("收益统计");
        empty_tv.setText("什么内容都没有哦～");
        empty_iv.setImageResource(R.drawable.empty_content);
        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_red_light, android.R.color.holo_orange_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCurMonthTime();
                obtainData();
            }
        });
        pos1 = 0;
        money_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_nor, 0);
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        // Missing extras default to 0, which leaves the matching date label empty.
        starttime = getIntent().getLongExtra("starttime", 0);
        endtime = getIntent().getLongExtra("endtime", 0);
        if (starttime != 0) {
            startTimeStr = DateUtil.formateDate(starttime);
            if (tv_startDate != null) {
                tv_startDate.setText(startTimeStr);
            }
        }
        if (endtime != 0) {
            endTimeStr = DateUtil.formateDate(endtime);
            if (tv_endDate != null) {
                tv_endDate.setText(endTimeStr);
            }
        }
        // Empty strings keep fenlei and paixupay out of the request parameters until the user
        // picks a filter or sort.
        fenlei = "";
        paixupay = "";
        initAdapter();
        // First load goes through the same delayed path as pull-to-refresh, showing the spinner.
        obtainData();
    }

    private void getCurMonthTime() {
        // endtime is in seconds, so it is scaled to milliseconds for DateUtil; when it falls in
        // the current month it is moved to now so a refresh picks up the latest records.
        boolean isCurYear = DateUtil.isThisMonth(endtime * 1000);
        if (isCurYear) {
            endtime = Calendar.getInstance().getTimeInMillis() / 1000;
            endTimeStr = DateUtil.formateDate(endtime);
            if (tv_endDate != null) {
                tv_endDate.setText(endTimeStr);
            }
        }
    }

    private void initAdapter() {
        profitList = new ArrayList<>();
        shouyiAdapter = new TongjiOfShouyiAdapter(this);
        profit_rv.setLayoutManager(new LinearLayoutManager(context));
        profit_rv.setAdapter(shouyiAdapter);
        // 点击
        shouyiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tap is skipped when ClickUtil.isClick(1500) returns false.
                if (!ClickUtil.isClick(1500)) {
                    return;
                }
                // The detail screen receives the same range and type as this list.
                intent = new Intent(context, ProfitDetailActivity.class);
                intent.putExtra("starttime", starttime);
                intent.putExtra("endtime", endtime);
                if (!StringUtil.isEmpty(type)) {
                    intent.putExtra("type", type);
                }
                startActivity(intent);
            }
        });
        // 加载更多
        shouyiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Page is advanced before the request; the failure paths step it back so the same
                // page is asked for again.
                page++;
                getShouyiTongjiList();
            }
        }, profit_rv);
    }

    private void obtainData() {
        // Pull-to-refresh already shows the spinner, so it is turned on only for programmatic
        // loads such as the first one.
        if (srl != null && !srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
        // requestData runs 200 ms later on the main thread and always restarts from page 1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData();
            }
        }, 200);
    }

    private void requestData() {
        page = 1;
        getShouyiTongjiList();
    }

    /**
     * 收益统计  列表
     */
    private void getShouyiTongjiList() {
        // Parameters are rebuilt on every call from the current fields, so a changed filter, sort
        // or range applies to the next page as well.
        Map<String, Object> params = new HashMap<>();
        params.put("starttime", starttime);
        params.put("endtime", endtime);
        params.put("page", page);
        if (!StringUtil.isEmpty(fenlei)) {
            params.put("fenlei", fenlei);
        }
        if (!StringUtil.isEmpty(type)) {
            params.put("type", type);
        }
        if (!StringUtil.isEmpty(paixupay)) {
            params.put("paixupay", paixupay);
        }
        // The captured seq identifies this request; a later call raises reqSeq and makes this
        // callback return early.
        final int seq = ++reqSeq;
        TongjiModelFactory.getInstance(context).getShouyiTongjiList(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                // Stale responses stop here, before they can close the spinner or touch the list.
                if (seq != reqSeq) return;
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                if (code == 200) {
                    TongjiOfShouyiBean tongjiOfShouyiBean = (TongjiOfShouyiBean) object;
                    if (tongjiOfShouyiBean != null) {
                        // The summary block is refreshed from every successful response, including
                        // load-more pages.
                        tongjiOfShouyi = tongjiOfShouyiBean.commission_data;
                        setTongjiOfShouyiData();
                        List<TongjiShopProfit> list = tongjiOfShouyi.list;
                        if (list.size() > 0) {
                            // Page 1 replaces the adapter data, later pages append to it.
                            if (page <= 1) {
                                profitList.clear();
                                shouyiAdapter.setNewData(list);
                            } else {
                                shouyiAdapter.addData(list);
                            }
                            // A page shorter than 15 rows is treated as the last one: 9 rows end
                            // load-more, 15 rows leave it open for the next page.
                            if (list.size() < 15) {
                                shouyiAdapter.loadMoreEnd(false);
                            } else {
                                shouyiAdapter.loadMoreComplete();
                            }
                            profitList.addAll(list);
                        } else {
                            // An empty later page just ends paging; an empty first page clears the
                            // list so old rows from another filter disappear.
                            if (page != 1) {
                                shouyiAdapter.loadMoreEnd(false);
                            } else {
                                shouyiAdapter.setNewData(null);
                            }
                        }
                        // The empty view follows the adapter's total row count, not the size of
                        // this page.
                        if (shouyiAdapter.getData().size() == 0) {
                            if (empty_rl != null && empty_rl.getVisibility() != View.VISIBLE) {
                                empty_rl.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (empty_rl != null && empty_rl.getVisibility() != View.GONE) {
                                empty_rl.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // On a non-200 code the response object's text is shown; for pages above 1 the
                    // page is rolled back, e.g. a failed page 3 sets page to 2 so the next scroll
                    // requests 3 again.
                    ToastUtil.getInstanc(context).showToast(object.toString());
                    if (page > 1) {
                        page--;
                        shouyiAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onFailure(Object object) {
                if (seq != reqSeq) return;
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                ToastUtil.getInstanc(context).showToast(object.toString());
                if (page > 1) {
                    page--;
                    shouyiAdapter.loadMoreFail();
                }
            }
        });
    }

    private void setTongjiOfShouyiData() {
        if (tongjiOfShouyi != null) {
            // Both summary numbers use the bundled alternate font.
            Typeface typeface = ResourcesCompat.getFont(context, R.font.alternate);
            if (record_tv != null) {
                record_tv.setTypeface(typeface);
                record_tv.setText(tongjiOfShouyi.num + "");
            }
            if (order_amount_tv != null) {
                order_amount_tv.setTypeface(typeface);
                // Commission is shown with exactly two decimals, e.g. 12.5 becomes "¥12.50".
                mFormat = new DecimalFormat("0.00");
                double money = Double.valueOf(tongjiOfShouyi.monthCommission);
                String order = "¥" + mFormat.format(money);
                order_amount_tv.setText(order);
            }
        }
    }

    @OnClick({R.id.left_iv, R.id.money_tv, R.id.all_tv, R.id.fenrun_tv, R.id.jj_butie_tv, R.id.hd_butie_tv,
            R.id.tv_endDate, R.id.tv_startDate})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_startDate:
                // Start date may be picked from two years before now up to now.
                if (!ClickUtil.isClick()) {
                    return;
                }
                // 可选范围：两年前到当前时间
                minCal = Calendar.getInstance();
                minCal.add(Calendar.YEAR, -2);
                maxCal = Calendar.getInstance();
                maxCal.setTime(new Date());
                showTimePicker("开始时间", v);
                break;
            case R.id.tv_endDate:
                if (!ClickUtil.isClick()) {
                    return;
                }
                // End date range runs from starttime to three months after it, e.g. a start of 15
                // January allows up to 15 April; with starttime 0 the range is anchored at the
                // epoch.
                minCal = Calendar.getInstance();
                minCal.setTimeInMillis(starttime * 1000);
                maxCal = Calendar.getInstance();
                maxCal.setTimeInMillis(starttime * 1000);
                maxCal.add(Calendar.MONTH, 3);
                showTimePicker("结束时间", v);
                break;
            case R.id.money_tv:
                // Each tap cycles the state: 1 gives ASC, 2 gives DESC, and 3 (pos1 % 3 == 0)
                // clears the sort, each with its matching arrow icon.
                pos1++;
                switch (pos1 % 3) {
                    case 0:
                        money_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_nor, 0);
                        paixupay = "";
                        break;
                    case 1:
                        money_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_up, 0);
                        paixupay = "ASC";
                        break;
                    case 2:
                        money_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_down, 0);
                        paixupay = "DESC";
                        break;
                }
                // Sort and filter changes request page 1 directly, without the refresh spinner or
                // the 200 ms delay.
                page = 1;
                getShouyiTongjiList();
                break;
            case R.id.all_tv:
                // Only the chosen filter button gets the blue border; the other three are reset to
                // gray, and fenlei is set to "0" through "3" for all, fenrun, jj_butie and
                // hd_butie.
                all_tv.setBackgroundResource(R.drawable.border_blue_bg_13);
                fenrun_tv.setBackgroundResource(R.drawable.solid_gray_bg_13);
                jj_butie_tv.setBackgroundResource(R.drawable.solid_gray_bg_13);
                hd_butie_tv.setBackgroundResource(R.drawable.solid_gray_bg_13);
                fenlei = "0";
                page = 1;
                getShouyiTongjiList();
                break;
            case R.id.fenrun_tv:
                all_tv.setBackgroundResource(R.drawable.solid_gray_bg_13);
                fenrun_tv.setBackgroundResource(R.drawable.border_blue_bg_13);
                jj_butie_tv.setBackgroundResource(R.drawable.solid_gray_bg_13);
                hd_butie_tv.setBackgroundResource(R.drawable.solid_gray_bg_13);
                fenlei = "1";
                page = 1;
                getShouyiTongjiList();
                break;
            case R.id.jj_butie_tv:
                all_tv.setBackgroundResource(R.drawable.solid_gray_bg_13);
                fenrun_tv.setBackgroundResource(R.drawable.solid_gray_bg_13);
                jj_butie_tv.setBackgroundResource(R.drawable.border_blue_bg_13);
                hd_butie_tv.setBackgroundResource(R.drawable.solid_gray_bg_13);
                fenlei = "2";
                page = 1;
                getShouyiTongjiList();
                break;
            case R.id.hd_butie_tv:
                all_tv.setBackgroundResource(R.drawable.solid_gray_bg_13);
                fenrun_tv.setBackgroundResource(R.drawable.solid_gray_bg_13);
                jj_butie_tv.setBackgroundResource(R.drawable.solid_gray_bg_13);
                hd_butie_tv.setBackgroundResource(R.drawable.border_blue_bg_13);
                fenlei = "3";
                page = 1;
                getShouyiTongjiList();
                break;
        }
    }

    /**
     * 选择时间
     */
    private void showTimePicker(String title, View view) {
        // Any open picker is dismissed first so only one dialog exists at a time.
        if (pvTime != null) {
            pvTime.dismiss();
            pvTime = null;
        }
        selectedCal = Calendar.getInstance();
        // Both pickers open on the current start time, within the range prepared by onClick.
        selectedCal.setTimeInMillis(starttime * 1000);
        //时间选择器的初始化
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date1, View v) {
                // v is the view given to show(), so its id tells which date label opened the
                // picker.
                switch (v.getId()) {
                    case R.id.tv_startDate:
                        // Start times are floored to second 0; picking a new start clears the end
                        // date and makes no request, so the user has to choose an end date to
                        // reload.
                        date1.setSeconds(0);
                        starttime = date1.getTime() / 1000;
                        startTimeStr = DateUtil.formateDate(starttime);
                        if (tv_startDate != null) {
                            tv_startDate.setText(startTimeStr);
                        }
                        endtime = 0;
                        if (tv_endDate != null) {
                            tv_endDate.setText("");
                        }
                        break;
                    case R.id.tv_endDate:
                        // Seconds are hidden in the picker, so 59 makes the chosen end minute
                        // inclusive.
                        date1.setSeconds(59);
                        endtime = date1.getTime() / 1000;
                        // Without a start date the end value is kept but not shown and no request
                        // is made.
                        if (starttime == 0) {
                            return;
                        }
                        // An end before the start is rejected, e.g. start 10:30 and end 10:29:59
                        // resets endtime to 0 and clears the label.
                        if (endtime < starttime) {
                            endtime = 0;
                            tv_endDate.setText("");
                            ToastUtil.getInstanc(context).showToast("结束时间不能小于起始时间");
                            return;
                        }
                        // End label is built from the Date by DateUtil.getFullDate, while the
                        // start label comes from DateUtil.formateDate on the seconds value.
                        endTimeStr = DateUtil.getFullDate(date1);
                        if (tv_endDate != null) {
                            tv_endDate.setText(endTimeStr);
                        }
                        // A valid end date completes the range and reloads from page 1.
                        page = 1;
                        getShouyiTongjiList();
                        break;
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setTitleSize(16)
                .setSubCalSize(14)
                .setCancelColor(0xFF212121)
                .setSubmitColor(0xFF4287FF)
                .setRangDate(minCal, maxCal)
                .setDate(selectedCal)
                .isCenterLabel(false)
                .isDialog(true)
                .build();
        //显示
        Dialog mDialog = pvTime.getDialog();
        // Dialog is pinned to the bottom at full width, slides in and dims the screen behind it to
        // 30%.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(.3f);
            }
        }
        if (pvTime != null) {
            pvTime.setTitleText(title);
            pvTime.show(view, true);
        }
    }

    @Override
    protected void onDestroy() {
        // Picker is dismissed so its dialog does not outlive the activity.
        if (pvTime != null) {
            pvTime.dismiss();
            pvTime = null;
        }
        super.onDestroy();
    }

}
