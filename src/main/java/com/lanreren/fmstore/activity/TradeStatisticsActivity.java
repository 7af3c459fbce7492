/*
 * Shows transaction statistics for a time range: summary figures plus a paged list of shops,
 * filterable by shop name and sortable by order count or amount. The range arrives in the launch
 * intent in seconds and is changed through a bottom date-time picker. Every filter, sort or range
 * change sets page to 1 and calls getJiaoyiTongjiList, which builds the request from the shared
 * fields. Each response fills the summary views and either replaces or extends the adapter, while
 * shopList mirrors the loaded rows so a tapped item can open ServiceShopOrderActivity with the
 * same range and type. The first load and pull-to-refresh go through obtainData, which turns on
 * the spinner and requests page 1 after a short delay.
 */
package com.lanreren.fmstore.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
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
import com.lanreren.fmstore.adapter.TongjiOfJiaoyiAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.TongjiOfJiaoyi;
import com.lanreren.fmstore.bean.TongjiOfJiaoyiBean;
import com.lanreren.fmstore.bean.TongjiShop;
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
 * 交易统计
 */
public class TradeStatisticsActivity extends DarkBaseActivity implements TextWatcher {

    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.trade_rv)
    RecyclerView trade_rv;
    @BindView(R.id.tv_startDate)
    TextView tv_startDate;
    @BindView(R.id.tv_endDate)
    TextView tv_endDate;
    @BindView(R.id.search_et)
    EditText search_et;
    @BindView(R.id.delete_iv)
    ImageView delete_iv;   // 删除
    @BindView(R.id.record_tv)
    TextView record_tv;
    @BindView(R.id.order_amount_tv)
    TextView order_amount_tv;
    @BindView(R.id.trade_num_tv)
    TextView trade_num_tv;
    @BindView(R.id.num_tv)
    TextView num_tv;
    @BindView(R.id.money_tv)
    TextView money_tv;

    /**
     * Seconds since the epoch, not milliseconds: every use as a Calendar time multiplies by 1000L.
     * A value of 0 means the range end is unset.
     */
    private long starttime;
    private long endtime;   // 结束时间
    private String startTimeStr;   // 开始时间
    private String endTimeStr;   // 结束时间
    /**
     * Forwarded unchanged to the request and to the detail screen, and only when non-empty.
     */
    private String type;
    private String keyword;  // 商户名称
    /**
     * An empty string means no amount sort, and then the parameter is left out of the request.
     */
    private String paixupay;   // 金额排序（ASC 正序，DESC 倒序）
    private String paixuorder;   // 数量排序（ASC 正序，DESC 倒序）

    /**
     * One-based page being requested; also compared with each response's captured page to drop
     * stale results.
     */
    private int page;   //当前页
    private TimePickerView pvTime;  // 时间选择器
    /**
     * minCal and maxCal are rebuilt on each date tap before showTimePicker reads them; selectedCal
     * is always set from starttime.
     */
    private Calendar minCal, maxCal, selectedCal;   //时间选择器的可选范围及默认选中时间
    /**
     * Kept in step with the adapter's data so an item click can index it by adapter position.
     */
    private List<TongjiShop> shopList;
    private TongjiOfJiaoyi tongjiOfJiaoyi;
    private TongjiOfJiaoyiAdapter jiaoyiAdapter;
    /**
     * Tap counter; pos1 % 3 cycles no sort, ASC, DESC. Example: the fourth tap gives 4 % 3 = 1, so
     * ASC again.
     */
    private int pos1; // 数量排序点击次数
    private int pos2; // 金额排序点击次数

    @Override
    public int setContentView() {
        return R.layout.activity_trade_statistics;
    }

    @Override
    public void initView() {
        title_tv.setText("交易统计");
        empty_tv.setText("什么内容都没有哦～");
        empty_iv.setImageResource(R.drawable.empty_content);
        search_et.setHint("商户名称");
        // The activity is its own TextWatcher, so each edit reaches afterTextChanged and starts a
        // page-1 request.
        search_et.addTextChangedListener(this);
        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh may first move endtime up to the current moment, then reloads page 1.
                getCurMonthTime();   // 获取当前月时间
                obtainData();
            }
        });

        // Counters and icons start in the unsorted state, matching the empty sort strings set
        // below.
        pos1 = 0;
        pos2 = 0;
        num_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_nor, 0);
        money_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_nor, 0);

        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        // Both default to 0 when the extra is missing; then the date text keeps its layout value
        // and 0 is sent in the request.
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

        // Set before the first request so key and both sort parameters are left out of it.
        keyword = "";
        paixupay = "";
        paixuorder = "";

        initAdapter();
        obtainData();
    }

    /**
     * 获取当前月时间 (若结束时间是该月，则结束时间为当前时间)
     */
    private void getCurMonthTime() {
        // endtime is in seconds, so it is converted to milliseconds for the month check. If it
        // falls in the current month it becomes now, so a refresh covers orders up to this moment;
        // otherwise it is unchanged.
        if (DateUtil.isThisMonth(endtime * 1000L)) {
            endtime = Calendar.getInstance().getTimeInMillis() / 1000L;
            endTimeStr = DateUtil.formateDate(endtime);
            if (tv_endDate != null)
                tv_endDate.setText(endTimeStr);
        }
    }

    private void initAdapter() {
        shopList = new ArrayList<>();
        jiaoyiAdapter = new TongjiOfJiaoyiAdapter(context);
        trade_rv.setLayoutManager(new LinearLayoutManager(context));
        trade_rv.setAdapter(jiaoyiAdapter);

        jiaoyiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ClickUtil.isClick(1500)) return;
                // Safe to index because shopList is cleared and refilled with the adapter on page
                // 1 and appended with it on later pages.
                if (shopList != null && shopList.size() > 0) {
                    TongjiShop shop = shopList.get(position);
                    intent = new Intent(context, ServiceShopOrderActivity.class);
                    intent.putExtra("shopId", shop.shop_id);
                    intent.putExtra("starttime", starttime);
                    intent.putExtra("endtime", endtime);
                    if (!StringUtil.isEmpty(type)) {
                        intent.putExtra("type", type);
                    }
                    startActivity(intent);
                }
            }
        });

        // 上拉加载更多
        jiaoyiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the request; onFailure steps it back so the same page is asked
                // for again on the next load-more.
                page++;
                getJiaoyiTongjiList();
            }
        }, trade_rv);
    }

    private void obtainData() {
        if (srl != null) {
            if (!srl.isRefreshing())
                srl.setRefreshing(true);
        }

        // The request runs 200 ms later on the main thread, after the spinner has been turned on;
        // requestData also resets page to 1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData();
            }
        }, 200);
    }

    private void requestData() {
        page = 1;
        getJiaoyiTongjiList();
    }

    /**
     * 获取交易统计列表
     */
    private void getJiaoyiTongjiList() {
        Map<String, Object> map = new HashMap<>();
        map.put("starttime", starttime);
        map.put("endtime", endtime);
        map.put("page", page);
        // Captured page for this request. A response whose page no longer matches is ignored.
        // Example: page 3 is loading when the user taps a sort, page becomes 1, and the page-3
        // result is discarded.
        final int reqPage = page;
        if (!StringUtil.isEmpty(type)) {
            map.put("type", type);
        }
        if (!StringUtil.isEmpty(keyword)) {
            map.put("key", keyword);
        }
        if (!StringUtil.isEmpty(paixupay)) {
            map.put("paixupay", paixupay);
        }
        if (!StringUtil.isEmpty(paixuorder)) {
            map.put("paixuorder", paixuorder);
        }

        TongjiModelFactory.getInstance(context).getJiaoyiTongjiList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int successCode, Object succObj) {
                if (reqPage != page) return;
                if (srl != null && srl.isRefreshing())
                    srl.setRefreshing(false);

                if (successCode == 200) {
                    TongjiOfJiaoyiBean bean = (TongjiOfJiaoyiBean) succObj;
                    if (bean != null) {
                        // The summary figures are replaced from every page's response, not only
                        // from page 1.
                        tongjiOfJiaoyi = bean.order_data;
                        setTongjiOfJiaoyiData();

                        List<TongjiShop> list = tongjiOfJiaoyi.list;
                        if (list.size() > 0) {
                            // Page 1 replaces the list and clears shopList; later pages append.
                            // shopList is filled with the new rows further down either way.
                            if (page <= 1) {
                                shopList.clear();
                                jiaoyiAdapter.setNewData(list);
                            } else {
                                jiaoyiAdapter.addData(list);
                            }
                            // Fewer than 15 rows is treated as the last page and load-more is
                            // ended. Example: 7 rows ends it, 15 rows leaves load-more open for
                            // the next page.
                            if (list.size() < 15)
                                jiaoyiAdapter.loadMoreEnd(false);
                            else
                                jiaoyiAdapter.loadMoreComplete();
                            shopList.addAll(list);
                        } else if (page != 1)
                            jiaoyiAdapter.loadMoreEnd(false);
                        else {
                            // An empty first page clears the adapter, which then shows the empty
                            // view below.
                            jiaoyiAdapter.setNewData(null);
                        }

                        // The empty view follows the adapter's total row count, so it is right
                        // after both replacing and appending.
                        if (jiaoyiAdapter.getData().size() == 0) {
                            if (empty_rl != null && empty_rl.getVisibility() != View.VISIBLE)
                                empty_rl.setVisibility(View.VISIBLE);
                        } else {
                            if (empty_rl != null && empty_rl.getVisibility() != View.GONE)
                                empty_rl.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // For codes other than 200, succObj is shown as the message text.
                    ToastUtil.getInstanc(context).showToast(succObj.toString());
                }
            }

            @Override
            public void onFailure(Object failMsg) {
                if (srl != null && srl.isRefreshing())
                    srl.setRefreshing(false);

                // Only a failed load-more of the current page is rolled back; a page-1 failure
                // just shows the toast.
                if (reqPage > 1 && reqPage == page) {
                    page--;
                    jiaoyiAdapter.loadMoreFail();
                }
                ToastUtil.getInstanc(context).showToast(failMsg.toString());
            }
        });
    }

    /**
     * 设置交易统计数据
     */
    private void setTongjiOfJiaoyiData() {
        if (tongjiOfJiaoyi != null) {
            // The same custom font is applied to all three summary values.
            Typeface typeface = ResourcesCompat.getFont(context, R.font.alternate);
            if (record_tv != null) {
                record_tv.setTypeface(typeface);
                record_tv.setText("" + tongjiOfJiaoyi.num);
            }
            if (order_amount_tv != null) {
                order_amount_tv.setTypeface(typeface);
                // payamount is parsed as a number and shown with two decimals after a currency
                // sign. Example: "12.5" becomes "¥12.50".
                String payamount = "\u00A5" + new DecimalFormat("0.00").format(Double.valueOf(tongjiOfJiaoyi.payamount));
                order_amount_tv.setText(payamount);
            }
            if (trade_num_tv != null) {
                trade_num_tv.setTypeface(typeface);
                trade_num_tv.setText(tongjiOfJiaoyi.payOrders);
            }
        }
    }

    @OnClick({R.id.delete_iv, R.id.left_iv, R.id.tv_startDate, R.id.tv_endDate, R.id.num_rl, R.id.money_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_startDate:  // 开始时间
                if (!ClickUtil.isClick()) return;
                // The start picker allows dates from two years ago up to now.
                minCal = Calendar.getInstance();
                minCal.add(Calendar.YEAR, -2);
                maxCal = Calendar.getInstance();
                maxCal.setTime(new Date());
                showTimePicker("开始时间", view);
                break;
            case R.id.tv_endDate:   // 结束时间
                if (!ClickUtil.isClick()) return;
                // The end picker allows from starttime to three months after it. Example: a start
                // of 1 January allows ends up to 1 April.
                minCal = Calendar.getInstance();
                minCal.setTimeInMillis(starttime*1000L);
                maxCal = Calendar.getInstance();
                maxCal.setTimeInMillis(starttime*1000L);
                maxCal.add(Calendar.MONTH, 3);
                showTimePicker("结束时间", view);
                break;
            case R.id.num_rl:
                pos1++;
                // Tap count modulo 3 picks the icon and sort value; the amount sort is left as it
                // is, so both sorts can be sent together.
                int state = pos1 % 3;
                switch (state) {
                    case 0:
                        num_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_nor, 0);
                        paixuorder = "";
                        break;
                    case 1:
                        num_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_up, 0);
                        paixuorder = "ASC";
                        break;
                    case 2:
                        num_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_down, 0);
                        paixuorder = "DESC";
                        break;
                }
                // Any sort change restarts paging from page 1.
                page = 1;
                getJiaoyiTongjiList();
                break;
            case R.id.money_rl:
                pos2++;
                int state1 = pos2 % 3;
                switch (state1) {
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
                page = 1;
                getJiaoyiTongjiList();
                break;
            case R.id.delete_iv:  // 删除文本
                // Clearing the text fires afterTextChanged with empty input, which resets keyword
                // and reloads.
                if (null != search_et) {
                    search_et.setText("");
                    search_et.requestFocus();
                }
                break;
        }
    }

    /**
     * 显示时间选择器
     *
     * @param title 标题
     * @param view  点击的日期控件
     */
    private void showTimePicker(String title, View view) {
        // A previous picker is dismissed and dropped, so a new one is built with the current range
        // every time.
        if (pvTime != null) {
            pvTime.dismiss();
            pvTime = null;
        }
        selectedCal = Calendar.getInstance();
        // Both pickers open on starttime, including the end-date picker.
        selectedCal.setTimeInMillis(starttime*1000L);

        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // v is the view passed to show, so its id tells whether the start or the end field
                // was picked.
                switch (v.getId()) {
                    case R.id.tv_startDate:
                        // The picker has no seconds column, so the start is pinned to second 0 and
                        // the end to second 59, covering the whole end minute. Example: an end of
                        // 14:30 becomes 14:30:59.
                        date.setSeconds(0);
                        starttime = date.getTime()/1000L;
                        startTimeStr = DateUtil.formateDate(starttime);
                        if (tv_startDate != null)
                            tv_startDate.setText(startTimeStr);
                        // Choosing a start clears the end and sends no request; data reloads only
                        // after a valid end is chosen.
                        endtime = 0;
                        if (tv_endDate != null)
                            tv_endDate.setText("");
                        break;
                    case R.id.tv_endDate:
                        // 结束时间取该分钟的第 59 秒
                        date.setSeconds(59);
                        endtime = date.getTime()/1000L;
                        // With no start set, the picked end is stored but not shown, and nothing
                        // is requested.
                        if (starttime == 0) {
                            return;
                        }
                        // An end before the start is cleared and rejected with a toast.
                        if (endtime < starttime) {
                            endtime = 0;
                            tv_endDate.setText("");
                            ToastUtil.getInstanc(context).showToast("结束时间不能小于起始时间");
                        } else {
                            // The end text is built from the picked Date here, while the start
                            // text is built from seconds.
                            endTimeStr = DateUtil.getFullDate(date);
                            if (tv_endDate != null)
                                tv_endDate.setText(endTimeStr);
                            page = 1;
                            getJiaoyiTongjiList();
                        }
                        break;
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false})// 显示年月日时分
                .setTitleSize(16)  // 标题文字大小
                .setSubCalSize(14)  // 提交、取消按钮文字大小
                .setCancelColor(0xff212121)
                .setSubmitColor(0xff4287ff)
                .setRangDate(minCal, maxCal)  //起始终止年月日设定
                .setDate(selectedCal)
                .isCenterLabel(false) //是否显示为对齐样式，默认只显示中间
                .isDialog(true)
                .build();

        // The dialog content is placed full width at the bottom, with a slide animation and a 0.3
        // dim.
        Dialog dialog = pvTime.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }

        if (pvTime != null) {
            pvTime.setTitleText(title);
            // Passing the clicked view here is what makes it arrive as v in onTimeSelect.
            pvTime.show(view, true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // 输入框清除焦点
        if (search_et != null) {
            // Each change clears focus and hides the keyboard before the list is reloaded.
            search_et.clearFocus();
            closeInputMethod(search_et);
        }

        if (s.length() > 0) {
            if (delete_iv != null)
                delete_iv.setVisibility(View.VISIBLE);
            // Whitespace-only input trims to "", so no key is sent, but the delete icon is still
            // shown.
            keyword = s.toString().trim();
            page = 1;
            getJiaoyiTongjiList();
        } else {

            if (delete_iv != null)
                delete_iv.setVisibility(View.GONE);
            // The empty view is shown right away; onSuccess hides it again if rows come back.
            if (empty_rl != null)
                empty_rl.setVisibility(View.VISIBLE);

            keyword = "";
            page = 1;
            getJiaoyiTongjiList();
        }
    }

    @Override
    protected void onDestroy() {
        // The picker is dismissed before the activity is destroyed so its dialog is not left
        // showing.
        if (pvTime != null) {
            pvTime.dismiss();
            pvTime = null;
        }

        super.onDestroy();
    }
}
