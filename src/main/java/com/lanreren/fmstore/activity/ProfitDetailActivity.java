/*
 * Shows a paged list of profit records for a time range, with summary figures above it, four
 * category tabs and start and end date pickers to filter it. The launching intent supplies an
 * optional type and start and end times in seconds; initView wires the refresh gesture and the
 * adapter, then obtainData starts the first load after a short delay. Every load goes through
 * getShouyiTongjiDetailList, which sends the range, page and any non-empty fenlei and type. A
 * sequence number drops replies that a newer request has superseded. Each reply fills the summary
 * views, replaces or appends list rows depending on page, and toggles the empty view.
 */
package com.lanreren.fmstore.activity;

import android.app.Dialog;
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
import com.lanreren.fmstore.adapter.TongjiOfShouyiDetailAdapter;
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

public class ProfitDetailActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.tv_startDate)
    TextView tv_startDate;
    @BindView(R.id.tv_endDate)
    TextView tv_endDate;
    @BindView(R.id.all_tv)
    TextView all_tv;
    @BindView(R.id.fenrun_tv)
    TextView fenrun_tv;
    @BindView(R.id.jj_butie_tv)
    TextView jj_butie_tv;
    @BindView(R.id.hd_butie_tv)
    TextView hd_butie_tv;
    @BindView(R.id.record_tv)
    TextView record_tv;
    @BindView(R.id.order_amount_tv)
    TextView order_amount_tv;
    @BindView(R.id.profit_rv)
    RecyclerView profit_rv;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;
    /**
     * Mirror of the rows shown: cleared when a first page arrives and extended by each non-empty
     * page.
     */
    private List<TongjiShopProfit> profitList;
    private TongjiOfShouyi tongjiOfShouyi;
    private TongjiOfShouyiDetailAdapter shouyiAdapter;
    /**
     * 1-based page index; reset to 1 for any fresh load, incremented by load-more and stepped back
     * by one when a later page fails.
     */
    private int page;
    /**
     * Category filter; empty until a tab is tapped, and an empty value is left out of the request.
     */
    private String fenlei;
    private String type;
    /**
     * Range bounds in epoch seconds, with 0 meaning unset; multiplied by 1000 wherever a Calendar
     * or DateUtil needs milliseconds.
     */
    private long starttime;
    private long endtime;
    private String startTimeStr;
    private String endTimeStr;
    /**
     * Incremented for each request; each callback compares its captured copy so only the newest
     * reply touches the UI. Example: a tab tap sends request 3 while request 2 is in flight;
     * request 2's reply sees 2 != 3 and returns.
     */
    private int reqSeq;

    @Override
    public int setContentView() {
        return R.layout.activity_profit_detail;
    }

    @Override
    public void initView() {
        title_tv.setText("\u6536\u76ca\u660e\u7ec6");
        //设置默认内容
        empty_tv.setText("\u4ec0\u4e48\u5185\u5bb9\u90fd\u6ca1\u6709\u54e6\uff5e");
        empty_iv.setImageResource(R.drawable.empty_content);

        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_red_light, android.R.color.holo_orange_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //页面上默认显示当月,如果默认显示的时间范围是当月,则重新刷新时获取当月
                getCurMonthTime();

                // Reloads from page 1 with the possibly updated endtime.
                obtainData();
            }
        });

        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        // Missing extras read as 0, which leaves the date labels blank and is sent to the server
        // as 0.
        starttime = getIntent().getLongExtra("starttime", 0);
        endtime = getIntent().getLongExtra("endtime", 0);
        if (starttime != 0) {
            startTimeStr = DateUtil.formateDate(starttime);
            if (tv_startDate != null) tv_startDate.setText(startTimeStr);
        }
        if (endtime != 0) {
            endTimeStr = DateUtil.formateDate(endtime);
            if (tv_endDate != null) tv_endDate.setText(endTimeStr);
        }
        // No category filter on the first load, so fenlei is left out of the request.
        fenlei = "";
        initAdapter();
        obtainData();
    }

    /**
     * 页面上默认显示当月,如果默认显示的时间范围是当月,则重新刷新时获取当月
     */
    private void getCurMonthTime() {
        // Converted to milliseconds because endtime is stored in seconds.
        if (DateUtil.isThisMonth(endtime * 1000)) {
            Calendar calendar = Calendar.getInstance();
            // Moves the end to the current instant so rows added since the page opened fall in
            // range; the start is left as is.
            endtime = calendar.getTimeInMillis() / 1000;
            endTimeStr = DateUtil.formateDate(endtime);
            if (tv_endDate != null) tv_endDate.setText(endTimeStr);
        }
    }

    private void initAdapter() {
        if (profitList == null) {
            profitList = new ArrayList<>();
        }
        shouyiAdapter = new TongjiOfShouyiDetailAdapter(context);
        profit_rv.setLayoutManager(new LinearLayoutManager(context));
        profit_rv.setAdapter(shouyiAdapter);
        shouyiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ClickUtil.isClick(1500)) {
                    return;
                }
            }
        });

        shouyiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before requesting; the callbacks step it back on failure,
                // so the next scroll retries the same page.
                page++;
                getShouyiTongjiDetailList();

            }
        }, profit_rv);
    }

    private void obtainData() {
        // Shows the spinner for loads started from initView; a pull-to-refresh has already set it.
        if (srl != null && !srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
        Handler handler = new Handler();
        // The request goes out 200 ms later, letting the spinner appear first; requestData resets
        // page to 1, so this path always fetches the first page.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData();
            }
        }, 200);
    }

    private void requestData() {
        page = 1;
        getShouyiTongjiDetailList();
    }

    /**
     * Builds the query from the current range, page and filters and sends it; callers set page
     * first, to 1 for a fresh list or incremented for load-more.
     */
    private void getShouyiTongjiDetailList() {
        Map<String, Object> map = new HashMap<>();
        map.put("starttime", starttime);
        map.put("endtime", endtime);
        map.put("page", page);
        if (!StringUtil.isEmpty(fenlei)) {
            map.put("fenlei", fenlei);
        }
        if (!StringUtil.isEmpty(type)) {
            map.put("type", type);
        }
        // Captured so the callbacks below can tell whether a newer call has started since.
        final int seq = ++reqSeq;
        TongjiModelFactory.getInstance(context).getShouyiTongjiDetailList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                if (seq != reqSeq) return;
                // Any reply from the newest request stops the spinner, whichever path started the
                // load.
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                if (code == 200) {
                    TongjiOfShouyiBean bean = (TongjiOfShouyiBean) result;
                    if (bean != null) {
                        // The summary figures are refreshed from every page's reply, not only the
                        // first.
                        tongjiOfShouyi = bean.commission_data;
                        setTongjiOfShouyiDetailData();

                        List<TongjiShopProfit> list = tongjiOfShouyi.list;
                        if (list.size() > 0) {
                            // Page 1 replaces the adapter's rows; later pages append.
                            if (page <= 1) {
                                profitList.clear();
                                shouyiAdapter.setNewData(list);
                            } else {
                                shouyiAdapter.addData(list);
                            }
                            //不足15条时表示没有更多数据
                            if (list.size() < 15) {
                                // loadMoreEnd stops further load-more triggers while
                                // loadMoreComplete re-arms them. Example: a page of 15 keeps
                                // loading enabled, a page of 9 ends it.
                                shouyiAdapter.loadMoreEnd(false);
                            } else {
                                shouyiAdapter.loadMoreComplete();
                            }

                            // Keeps profitList in step with the adapter: cleared above for page 1,
                            // then extended with the new rows.
                            profitList.addAll(list);
                        } else {
                            // An empty later page ends load-more; an empty first page clears the
                            // list.
                            if (page != 1) {
                                shouyiAdapter.loadMoreEnd(false);
                            } else {
                                shouyiAdapter.setNewData(null);
                            }
                        }
                        // The empty view follows the adapter's row count after every successful
                        // reply.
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
                    // A non-200 code on a later page undoes the page increment and marks the
                    // footer failed so the user can retry; on page 1 only the message is shown.
                    if (page > 1) {
                        page--;
                        shouyiAdapter.loadMoreFail();
                    }
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }

            }

            @Override
            public void onFailure(Object error) {
                // Same handling as a non-200 code, after stale replies are dropped.
                if (seq != reqSeq) return;
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                if (page > 1) {
                    page--;
                    shouyiAdapter.loadMoreFail();
                }
                ToastUtil.getInstanc(context).showToast(error.toString());
            }
        });

    }

    /**
     * Fills the record count and the amount in the custom font; the amount is formatted to two
     * decimals and then prefixed, so 12.5 is shown as 12.50 after the prefix character.
     */
    private void setTongjiOfShouyiDetailData() {
        if (tongjiOfShouyi != null) {
            Typeface face = ResourcesCompat.getFont(context, R.font.alternate);
            if (record_tv != null) {
                record_tv.setTypeface(face);
                record_tv.setText(tongjiOfShouyi.num + "");
            }
            if (order_amount_tv != null) {
                order_amount_tv.setTypeface(face);
                //格式化金额
                DecimalFormat d = new DecimalFormat("0.00");
                String rate = d.format(Double.valueOf(tongjiOfShouyi.monthCommission).doubleValue());
                rate = "\u00A5" + rate;
                order_amount_tv.setText(rate);
            }
        }
    }

    @OnClick({R.id.left_iv, R.id.tv_startDate, R.id.tv_endDate, R.id.all_tv, R.id.fenrun_tv, R.id.jj_butie_tv, R.id.hd_butie_tv})
    public void onClick(View v) {
        // The back arrow finishes; the date labels set minCal and maxCal and open the picker; each
        // category tab highlights itself, greys the other three, sets fenlei and reloads from page
        // 1.
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_startDate:
                if (!ClickUtil.isClick()) {
                    return;
                }
                //起始时间选择
                minCal = Calendar.getInstance();
                //设置早可选时间为前推2年
                minCal.add(Calendar.YEAR, -2);
                maxCal = Calendar.getInstance();
                //最多能选今天,比今天晚的日期不能选
                maxCal.setTime(new Date());
                showTimePicker("\u5f00\u59cb\u65f6\u95f4", v);
                break;
            case R.id.tv_endDate:
                if (!ClickUtil.isClick()) {
                    return;
                }
                //结束时间选择
                minCal = Calendar.getInstance();
                //最早只能选起始时间
                minCal.setTimeInMillis(starttime * 1000);
                //可选结束时间是起始时间向后三个月(只能选这个范围内的时间)
                maxCal = Calendar.getInstance();
                maxCal.setTimeInMillis(starttime * 1000);
                // Example: a start on the 10th allows ends up to the 10th three months later; with
                // no start set (0) the range is anchored at the epoch.
                maxCal.add(Calendar.MONTH, 3);
                showTimePicker("\u7ed3\u675f\u65f6\u95f4", v);
                break;
            case R.id.all_tv:
                all_tv.setBackgroundResource(R.drawable.border_blue_bg_13);
                fenrun_tv.setBackgroundResource(R.drawable.solid_gray_bg_13);
                jj_butie_tv.setBackgroundResource(R.drawable.solid_gray_bg_13);
                hd_butie_tv.setBackgroundResource(R.drawable.solid_gray_bg_13);
                // Tabs map to fenlei values 0 to 3; unlike the initial empty value, "0" is sent to
                // the server.
                fenlei = "0";
                page = 1;
                // Called directly, without the spinner or the 200 ms delay of obtainData.
                getShouyiTongjiDetailList();
                break;
            case R.id.fenrun_tv:
                all_tv.setBackgroundResource(R.drawable.solid_gray_bg_13);
                fenrun_tv.setBackgroundResource(R.drawable.border_blue_bg_13);
                jj_butie_tv.setBackgroundResource(R.drawable.solid_gray_bg_13);
                hd_butie_tv.setBackgroundResource(R.drawable.solid_gray_bg_13);
                fenlei = "1";
                page = 1;
                getShouyiTongjiDetailList();
                break;
            case R.id.jj_butie_tv:
                all_tv.setBackgroundResource(R.drawable.solid_gray_bg_13);
                fenrun_tv.setBackgroundResource(R.drawable.solid_gray_bg_13);
                jj_butie_tv.setBackgroundResource(R.drawable.border_blue_bg_13);
                hd_butie_tv.setBackgroundResource(R.drawable.solid_gray_bg_13);
                fenlei = "2";
                page = 1;
                getShouyiTongjiDetailList();
                break;
            case R.id.hd_butie_tv:
                all_tv.setBackgroundResource(R.drawable.solid_gray_bg_13);
                fenrun_tv.setBackgroundResource(R.drawable.solid_gray_bg_13);
                jj_butie_tv.setBackgroundResource(R.drawable.solid_gray_bg_13);
                hd_butie_tv.setBackgroundResource(R.drawable.border_blue_bg_13);
                fenlei = "3";
                page = 1;
                getShouyiTongjiDetailList();
                break;
        }
    }

    /**
     * At most one picker is kept; it is dismissed before a new one is built and on destroy.
     */
    private TimePickerView pvTime;
    private Calendar selectedCal;//当前选定的时间
    /**
     * Selectable bounds, set by onClick immediately before showTimePicker reads them.
     */
    private Calendar minCal;
    private Calendar maxCal;

    /**
     * Builds a dialog-style picker for year through minute, bounded by minCal and maxCal and
     * preselected at starttime; the label passed to show comes back in onTimeSelect, whose id
     * decides whether the start or the end is set.
     */
    private void showTimePicker(String title, View v) {
        if (pvTime != null) {
            pvTime.dismiss();
            pvTime = null;
        }
        selectedCal = Calendar.getInstance();
        // Both pickers open at the start time, also when picking the end.
        selectedCal.setTimeInMillis(starttime * 1000);
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                switch (v.getId()) {
                    case R.id.tv_startDate:
                        date.setSeconds(0);//设置秒为00
                        starttime = (date.getTime() / 1000);//选择的开始事件
                        startTimeStr = DateUtil.formateDate(starttime);
                        if (tv_startDate != null) tv_startDate.setText(startTimeStr);
                        //当起始时间改变了  对应的结束时间就要置空 重新选择 结束时间通过选择器返回后进行判断的
                        endtime = 0;
                        if (tv_endDate != null) tv_endDate.setText("");
                        // Changing the start does not reload; a load happens only once a valid end
                        // is picked.
                        break;
                    case R.id.tv_endDate:
                        date.setSeconds(59);//设置秒为59
                        endtime = date.getTime() / 1000;
                        // With no start set, the end is stored but neither shown nor loaded.
                        if (starttime == 0) {
                            return;
                        }
                        // An end before the start is rejected and cleared; equal values pass.
                        if (endtime < starttime) {
                            endtime = 0;
                            tv_endDate.setText("");
                            ToastUtil.getInstanc(context).showToast("\u7ed3\u675f\u65f6\u95f4\u4e0d\u80fd\u5c0f\u4e8e\u8d77\u59cb\u65f6\u95f4");
                            return;
                        }
                        endTimeStr = DateUtil.getFullDate(date);
                        if (tv_endDate != null) tv_endDate.setText(endTimeStr);

                        page = 1;
                        getShouyiTongjiDetailList();
                        break;
                    default:
                        break;
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false})// 显示年月日时分,不显示秒
                .setTitleSize(16)
                .setSubCalSize(14)
                .setCancelColor(0xFF212121)
                .setSubmitColor(0xFF4287FF)
                .setRangDate(minCal, maxCal)//起始终止年月日设定
                .setDate(selectedCal)
                .isCenterLabel(false) //是否显示为对齐样式
                .isDialog(true) // 是否显示为对话框样式
                .build();
        // Docks the dialog to the bottom edge at full width, with a slide animation and light
        // dimming.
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
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }

        if (pvTime != null) {
            pvTime.setTitleText(title);
            pvTime.show(v, true);
        }

    }

    /**
     * Dismisses any open picker so its dialog does not outlive the activity.
     */
    @Override
    protected void onDestroy() {
        if (pvTime != null) {
            pvTime.dismiss();
            pvTime = null;
        }
        super.onDestroy();
    }

}
