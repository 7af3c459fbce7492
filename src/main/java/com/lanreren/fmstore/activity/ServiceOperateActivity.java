/*
 * Shows a paged list of per-shop business figures, lets the user sort it by one of four columns
 * and narrow it by a trade date range and a BD partner, and opens a web detail page for a tapped
 * shop. Every list load goes through v2ShopAnalysisTotal, which builds its query from shared
 * fields (page, type, sort_filter, bd_user_id, start_time, end_time). The sort headers, the filter
 * popup and the date popup change those fields before a load. Page 0 replaces the list, and later
 * pages, requested by the adapter's load-more hook, append to it. The optional "type" extra
 * switches between a BD view, which hides the partner filter and skips loading partners, and the
 * default view.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.PopPartnerAdapter;
import com.lanreren.fmstore.adapter.ShopOperateAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.base.Urls_h5;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.ServiceOperate;
import com.lanreren.fmstore.bean.ShopPartner;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.decoration.SpaceItemDecoration;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.ServiceModelFactory;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.DensityUtil;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;
import com.tamic.novate.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//店铺 - 经营情况
public class ServiceOperateActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.root_rl)
    RelativeLayout root_rl;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.rv_operate)
    RecyclerView rv_operate;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;

    @BindView(R.id.num_tv)
    TextView num_tv;
    @BindView(R.id.money_tv)
    TextView money_tv;
    @BindView(R.id.fee_tv)
    TextView fee_tv;
    @BindView(R.id.profit_tv)
    TextView profit_tv;

    /**
     * Reused for both the detail-page and the search-page launches, so it holds whichever intent
     * was built last.
     */
    private Intent intent;
    /**
     * Its token goes into the detail page URL; when it is null, item taps do nothing.
     */
    private LoginInfo loginInfo;
    /**
     * Mirrors the adapter's rows so a tapped position can be looked up; it is cleared when a
     * nonempty first page arrives and appended to after each nonempty page.
     */
    private List<ServiceOperate> operateList;
    private ShopOperateAdapter operateAdapter;
    /**
     * Click counters for the count, amount, ratio and commission sort headers; each counter modulo
     * 3 picks no sort, ascending or descending, and each header keeps its own count.
     */
    private int pos1, pos2, pos3, pos4;
    private PopupWindow datePop;
    /**
     * Holds "start" or "end", set by the field that opened the date popup, so the popup's confirm
     * button knows which bound to write; any other value makes confirm only close the popup.
     */
    private String start_or_end;
    /**
     * Zero-based page index sent to the server; reset to 0 for a fresh load and moved back by one
     * when a later page fails.
     */
    private int page;
    /**
     * User id of the selected partner, or empty for no partner filter; it is sent only when
     * nonempty.
     */
    private String bd_user_id;
    /**
     * Current server sort key such as "order_asc"; empty means default order, and the key is then
     * left out of the request.
     */
    private String sort_filter;
    /**
     * Taken from the launching intent's "type" extra; "BD" hides the partner filter, and any
     * nonempty value is forwarded to the list request, the detail URL and the search screen.
     */
    private String type;

    //popview
    private View popView;
    private TextView pop_title_tv;
    private RelativeLayout shop_rl, bd_rl;
    private TextView tv_startDate, tv_endDate;
    private RecyclerView bd_rv;
    /**
     * Created only outside the BD view, so it stays null when type is "BD".
     */
    private PopPartnerAdapter partnerAdapter;
    // 日期控件的日期
    private String dateStr;
    private PopupWindow filterPop;
    /**
     * Partners shown in the filter grid, plus a trailing "全部" entry added on load; null until
     * v2BdList returns at least one partner.
     */
    private List<ShopPartner> partnerList;// bd列表
    /**
     * Chosen bounds in yyyy-MM-dd form, written as soon as a date is confirmed in the date popup
     * and cleared by reset; an empty value leaves that bound out of the request.
     */
    private String start_time;
    private String end_time;

    @Override
    public int setContentView() {

        return R.layout.activity_shop_operate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginInfo = UserUtil.getLoginInfo(context);
    }

    @Override
    public void initView() {
        title_tv.setText("经营状况");
        right_tv.setText("筛选");
        right_tv.setVisibility(View.VISIBLE);
        empty_tv.setText("什么内容都没有哦～");
        empty_iv.setImageResource(R.drawable.empty_content);

        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        // Pulling to refresh reloads from page 0 through obtainData, which checks the network
        // first.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                obtainData();
            }
        });

        // All sort counters start at 0 and every header shows the neutral arrow, matching the
        // empty sort_filter.
        pos1 = 0;
        pos2 = 0;
        pos3 = 0;
        pos4 = 0;
        sort_filter = "";
        num_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_nor, 0);
        money_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_nor, 0);
        fee_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_nor, 0);
        profit_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_nor, 0);

        // type must be read before initFilterPopup, which uses it to decide whether to build the
        // partner section, and before the first obtainData, so that the first request carries it.
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }

        // The list and both popups are set up before the first load; initDatePopup fills
        // pop_title_tv, which the filter popup's date fields null-check at click time.
        initAdapter();
        initFilterPopup();
        initDatePopup();
        obtainData();

        // Partners are fetched only outside the BD view, where the filter grid exists to show
        // them.
        if (StringUtil.isEmpty(type) || !"BD".equals(type)) {
            v2BdList();
        }
    }

    private void initAdapter() {
        operateList = new ArrayList<>();
        operateAdapter = new ShopOperateAdapter(ServiceOperateActivity.this);
        rv_operate.setLayoutManager(new LinearLayoutManager(context));
        rv_operate.setAdapter(operateAdapter);
        // Load-more advances page and calls v2ShopAnalysisTotal directly, skipping the network
        // check and spinner of obtainData; onFailure undoes the increment.
        operateAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                v2ShopAnalysisTotal();
            }
        }, rv_operate);
        operateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tap proceeds only when ClickUtil.isClick(1500) returns true.
                if (!ClickUtil.isClick(1500))
                    return;
                // operateList follows the adapter's order, so position picks the same shop the
                // user sees.
                ServiceOperate serviceOperate = operateList.get(position);
                if (loginInfo != null && serviceOperate != null) {
                    intent = new Intent(context, WebViewActivity.class);
                    // The query carries the login token, fixed source=app and phone=android
                    // markers and the shop id; type is appended only when set, giving for example
                    // "...&shopId=<id>&type=BD" in the BD view.
                    String webUrl = Urls_h5.serviceManageEchart + "?token=" + loginInfo.token +
                            "&source=app&phone=android&shopId=" + serviceOperate.shop_id;
                    if (!StringUtil.isEmpty(type)) {
                        webUrl += ("&type=" + type);
                    }
                    LogUtil.e("webUrl====" + webUrl);
                    intent.putExtra("title", "经营数据详情");
                    intent.putExtra("url", webUrl);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Entry point for full reloads: the initial load, pull-to-refresh, filter confirm and filter
     * reset. Without a network it stops the spinner and shows a toast instead of requesting.
     */
    private void obtainData() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (srl != null && srl.isRefreshing())
                srl.setRefreshing(false);
            ToastUtil.getInstanc(context).showToast(R.string.network_is_enable);
            return;
        }

        // Starts the spinner when the load did not come from the pull gesture, which already shows
        // it.
        if (srl != null && !srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
        // The request is posted to run 200 ms later on the main thread, after the spinner state
        // above has been set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                requestData();
            }
        }, 200); // 200毫秒后
    }

    /**
     * Forces the first page so that onSuccess replaces the list instead of appending.
     */
    private void requestData() {
        page = 0;
        v2ShopAnalysisTotal();
    }

    /**
     * 获取门店经营情况列表
     */
    private void v2ShopAnalysisTotal() {
        // Each optional filter is added only when nonempty, so cleared fields drop out of the
        // query rather than being sent as empty strings; page is always sent.
        Map<String, Object> optionsMaps = new HashMap<>();
        optionsMaps.put("page", page);
        if (!StringUtil.isEmpty(type)) {
            optionsMaps.put("type", type);
        }
        if (!StringUtil.isEmpty(sort_filter)) {
            optionsMaps.put("sort_filter", sort_filter);
        }
        if (!StringUtil.isEmpty(bd_user_id)) {
            optionsMaps.put("bd_user_id", bd_user_id);
        }
        if (!StringUtil.isEmpty(start_time)) {
            optionsMaps.put("start_time", start_time);
        }
        if (!StringUtil.isEmpty(end_time)) {
            optionsMaps.put("end_time", end_time);
        }

        ServiceModelFactory.getInstance(context).v2ShopAnalysisTotal(optionsMaps, new OnReqResultListener() {
            @Override
            public void onSuccess(int requestCode, Object object) {
                // The spinner stops for any reply, whatever its code.
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                if (requestCode == 200) {
                    if (object != null) {
                        // A 200 reply carries a list of ServiceOperate; a null object leaves the
                        // list and the empty view untouched.
                        List<ServiceOperate> list = (List<ServiceOperate>) object;
                        if (list.size() > 0) {
                            // Page 0 replaces the rows, and any later page appends.
                            if (page == 0) {
                                operateList.clear();
                                operateAdapter.setNewData(list);
                            } else {
                                operateAdapter.addData(list);
                            }
                            // A page shorter than 15 rows is treated as the last one: 15 rows keep
                            // load-more active for the next page, while 7 rows call
                            // loadMoreEnd(true).
                            if (list.size() < 15) {
                                //数量不足,设置该参数为true 主动隐藏加载更多
                                operateAdapter.loadMoreEnd(true);
                            } else {
                                operateAdapter.loadMoreComplete();
                            }
                            // Appended after the adapter call, which keeps operateList in step
                            // with the adapter for item taps.
                            operateList.addAll(list);
                        } else {
                            // An empty later page ends paging; an empty first page clears the
                            // adapter so that the empty view appears.
                            if (page != 0) {
                                operateAdapter.loadMoreEnd(true);
                            } else {
                                operateAdapter.setNewData(null);
                            }
                        }

                        // After every 200 reply with data, the empty view follows the adapter's
                        // row count, including when sorting or filtering leaves nothing.
                        if (operateAdapter.getData().size() == 0) {
                            if (empty_rl != null) {
                                empty_rl.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (empty_rl != null) {
                                empty_rl.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // A non-200 reply is shown as a toast of the returned object's text.
                    ToastUtil.getInstanc(context).showToast(object.toString());
                }
            }

            @Override
            public void onFailure(Object failureJson) {
                ToastUtil.getInstanc(context).showToast(failureJson.toString());
                // Only a failed later page rolls back: if page 2 fails, page returns to 1, and
                // loadMoreFail lets the next load-more ask for page 2 again; a failed first page
                // stays at 0.
                if (page > 0) {
                    page--;
                    operateAdapter.loadMoreFail();
                }
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
            }
        });
    }

    /**
     * All seven clickable views share this handler; the four sort headers run the same logic with
     * different keys.
     */
    @OnClick({R.id.left_iv, R.id.right_tv, R.id.num_rl, R.id.money_rl, R.id.fee_rl, R.id.profit_rl, R.id.search_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv://返回
                finish();
                break;
            case R.id.right_tv://筛洗
                // The filter popup toggles; the background is dimmed to 0.5 only when the popup is
                // shown, and its dismiss listener restores it.
                if (filterPop != null) {
                    if (filterPop.isShowing()) {
                        filterPop.dismiss();
                    } else {
                        setBackgroundAlpha(0.5f);
                        filterPop.showAtLocation(root_rl, Gravity.BOTTOM, 0, 0);
                    }
                }
                break;
            // Count header: the other three arrows reset to neutral, then pos1 % 3 picks the key,
            // so taps cycle through 1 ascending, 2 descending and 3 back to none; only one sort
            // key is ever sent.
            case R.id.num_rl:
                pos1++;
                page = 0;
                money_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_nor, 0);
                fee_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_nor, 0);
                profit_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_nor, 0);
                // The other headers' counters are not reset, so each header continues its own
                // cycle; with pos1 at 2, a later tap here gives 3 % 3 = 0 and clears sorting, even
                // if another column was sorted in between.
                switch (pos1 % 3) {
                    case 0://正常
                        sort_filter = "";
                        num_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_nor, 0);
                        // Sorting reloads page 0 through v2ShopAnalysisTotal directly, without the
                        // network check or spinner of obtainData.
                        v2ShopAnalysisTotal();
                        break;
                    case 1://由小到大
                        sort_filter = "order_asc";
                        num_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_up, 0);
                        v2ShopAnalysisTotal();
                        break;
                    case 2://由大到小
                        sort_filter = "order_desc";
                        num_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_down, 0);
                        v2ShopAnalysisTotal();
                        break;
                }
                break;
            // Same cycle as the count header, driven by pos2 with the pay_amount keys.
            case R.id.money_rl:
                pos2++;
                page = 0;
                num_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_nor, 0);
                fee_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_nor, 0);
                profit_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_nor, 0);
                switch (pos2 % 3) {
                    case 0://正常
                        sort_filter = "";
                        money_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_nor, 0);
                        v2ShopAnalysisTotal();
                        break;
                    case 1://由小到大
                        sort_filter = "pay_amount_asc";
                        money_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_up, 0);
                        v2ShopAnalysisTotal();
                        break;
                    case 2://由大到小
                        sort_filter = "pay_amount_desc";
                        money_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_down, 0);
                        v2ShopAnalysisTotal();
                        break;
                }
                break;
            // Same cycle, driven by pos3 with the ratio keys.
            case R.id.fee_rl:
                pos3++;
                page = 0;
                num_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_nor, 0);
                money_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_nor, 0);
                profit_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_nor, 0);
                switch (pos3 % 3) {
                    case 0://正常
                        sort_filter = "";
                        fee_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_nor, 0);
                        v2ShopAnalysisTotal();
                        break;
                    case 1://由小到大
                        sort_filter = "ratio_asc";
                        fee_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_up, 0);
                        v2ShopAnalysisTotal();
                        break;
                    case 2://由大到小
                        sort_filter = "ratio_desc";
                        fee_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_down, 0);
                        v2ShopAnalysisTotal();
                        break;
                }
                break;
            // Same cycle, driven by pos4 with the commission keys.
            case R.id.profit_rl:
                pos4++;
                page = 0;
                num_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_nor, 0);
                money_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_nor, 0);
                fee_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_nor, 0);
                switch (pos4 % 3) {
                    case 0://正常
                        sort_filter = "";
                        profit_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_nor, 0);
                        v2ShopAnalysisTotal();
                        break;
                    case 1://由小到大
                        sort_filter = "commission_asc";
                        profit_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_up, 0);
                        v2ShopAnalysisTotal();
                        break;
                    case 2://由大到小
                        sort_filter = "commission_desc";
                        profit_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_down, 0);
                        v2ShopAnalysisTotal();
                        break;
                }
                break;
            // Opens the search screen in its "operate" mode and passes type along when it is set.
            case R.id.search_rl:
                intent = new Intent(context, ShopSearchActivity.class);
                intent.putExtra("searchType", "operate");
                if (!StringUtil.isEmpty(type)) {
                    intent.putExtra("type", type);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * 初始化弹出框
     */
    private void initFilterPopup() {
        // Built once at start-up and reused. Filter values go into the shared fields as soon as
        // they are picked, so closing the popup by tapping outside keeps them for the next load
        // without reloading.
        popView = View.inflate(context, R.layout.pop_filter, null);
        filterPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        filterPop.setTouchable(true);
        filterPop.setOutsideTouchable(true);
        filterPop.setFocusable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        filterPop.setBackgroundDrawable(new BitmapDrawable());
        filterPop.setAnimationStyle(R.style.DialogAnimation);
        filterPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //还原背景颜色
                setBackgroundAlpha(1f);
            }
        });
        // Relabels the time row of the shared filter layout and hides its shop row.
        TextView time_tv = popView.findViewById(R.id.time_tv);
        time_tv.setText("交易时间");

        shop_rl = popView.findViewById(R.id.shop_rl);
        shop_rl.setVisibility(View.GONE);

        tv_startDate = popView.findViewById(R.id.tv_startDate);
        // Both date fields open the same date popup and differ only in start_or_end and the popup
        // title.
        tv_startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start_or_end = "start";
                if (pop_title_tv != null) {
                    pop_title_tv.setText("起始时间");
                }
                if (datePop != null) {
                    datePop.showAtLocation(root_rl, Gravity.BOTTOM, 0, 0);
                }
            }
        });

        tv_endDate = popView.findViewById(R.id.tv_endDate);
        tv_endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start_or_end = "end";
                if (pop_title_tv != null) {
                    pop_title_tv.setText("结束时间");
                }
                if (datePop != null) {
                    datePop.showAtLocation(root_rl, Gravity.BOTTOM, 0, 0);
                }
            }
        });

        bd_rl = popView.findViewById(R.id.bd_rl);
        bd_rv = popView.findViewById(R.id.bd_rv);
        // In the BD view the partner section is hidden and no adapter is created.
        if (!StringUtil.isEmpty(type) && "BD".equals(type)) {
            bd_rl.setVisibility(View.GONE);
            bd_rv.setVisibility(View.GONE);
        } else {
            // Partners are laid out in a three-column grid with a spacing of 25 between cells.
            bd_rv.setLayoutManager(new GridLayoutManager(context, 3));
            bd_rv.addItemDecoration(new SpaceItemDecoration(3, 25, false));
            partnerAdapter = new PopPartnerAdapter();
            bd_rv.setAdapter(partnerAdapter);
            partnerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Single selection: tapping the selected partner clears every mark and the
                    // partner filter, while tapping another partner clears all marks, marks that
                    // one and takes its user_id. The choice is used by the next load, not applied
                    // here.
                    ShopPartner item = partnerList.get(position);
                    if (item.is_select) {
                        for (ShopPartner partner : partnerList) {
                            partner.is_select = false;
                        }
                        bd_user_id = "";
                    } else {
                        for (ShopPartner partner : partnerList) {
                            partner.is_select = false;
                        }
                        item.is_select = true;
                        bd_user_id = item.user_id;
                    }
                    partnerAdapter.notifyDataSetChanged();
                }
            });
            bd_rl.setVisibility(View.VISIBLE);
            bd_rv.setVisibility(View.VISIBLE);
        }

        // Reset closes the popup, clears both dates, the partner marks and the partner id, then
        // reloads from page 0; sort_filter is left as it is.
        View reset_tv = popView.findViewById(R.id.reset_tv);
        reset_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterPop.dismiss();
                tv_startDate.setText("");
                tv_endDate.setText("");
                start_or_end = "";
                start_time = "";
                end_time = "";
                if (partnerList != null && partnerList.size() > 0) {
                    for (ShopPartner item : partnerList) {
                        item.is_select = false;
                    }
                    // partnerList is non-null only after a partner load outside the BD view, where
                    // partnerAdapter exists.
                    partnerAdapter.notifyDataSetChanged();
                }
                page = 0;
                bd_user_id = "";
                obtainData();
            }
        });
        View sure_tv = popView.findViewById(R.id.sure_tv);
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm only closes the popup and reloads, because the filter fields were
                // already updated while choosing.
                filterPop.dismiss();
                obtainData();
            }
        });
    }

    /**
     * 带文本框的日期选择控件
     */
    private void initDatePopup() {
        View view = View.inflate(context, R.layout.pop_date, null);
        datePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 200));
        datePop.setTouchable(true);
        datePop.setFocusable(true);
        datePop.setOutsideTouchable(true);
        datePop.setBackgroundDrawable(new BitmapDrawable());
        datePop.setAnimationStyle(R.style.DialogAnimation);

        pop_title_tv = view.findViewById(R.id.pop_title_tv);
        TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePop.dismiss();
            }
        });
        TextView sure_tv = view.findViewById(R.id.sure_tv);
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes before validation, so it is also closed after a rejected date.
                datePop.dismiss();

                // A start bound is checked against the end field's text, if there is any: a start
                // later than the end clears the start and shows a toast instead of being stored.
                if ("start".equals(start_or_end)) {
                    String endStr = tv_endDate.getText().toString().trim();
                    if (!StringUtil.isEmpty(endStr)) {
                        // dateStr holds the picker's date, formatted in onDateChanged or during
                        // setup.
                        Date startDate = DateUtil.stringToDate(dateStr);
                        Date endDate = DateUtil.stringToDate(endStr);
                        if (startDate.getTime() > endDate.getTime()) {
                            start_time = "";
                            tv_startDate.setText(start_time);
                            ToastUtil.getInstanc(context).showToast("起始时间必须小于结束时间");
                            return;
                        }
                    }

                    start_time = dateStr;
                    tv_startDate.setText(start_time);
                } else if ("end".equals(start_or_end)) {
                    String startStr = tv_startDate.getText().toString().trim();
                    if (!StringUtil.isEmpty(startStr)) {
                        Date startDate = DateUtil.stringToDate(startStr);
                        Date endDate = DateUtil.stringToDate(dateStr);
                        if (startDate.getTime() > endDate.getTime()) {
                            end_time = "";
                            tv_endDate.setText(end_time);
                            ToastUtil.getInstanc(context).showToast("结束时间必须大于起始时间");
                            return;
                        }
                    }
                    end_time = dateStr;
                    tv_endDate.setText(end_time);
                }

            }
        });

        DatePicker obj_datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        // 获取日历实例当前日期
        Calendar calendar = Calendar.getInstance();
        // The picker is capped at the current time, so no day after today can be chosen.
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        // 不显示当天之后时间
        obj_datePicker.setMaxDate(calendar.getTimeInMillis());
        // 日期发生改变时调用
        obj_datePicker.init(currentYear, currentMonth,
                currentDay, new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view,
                                              int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are 0-based, so one is added; month and day get a
                        // leading zero below 10, so month 3 and day 12 become "-03-12".
                        monthOfYear++;
                        if (monthOfYear < 10) {
                            dateStr = year + "-0" + monthOfYear;
                        } else {
                            dateStr = year + "-" + monthOfYear;
                        }
                        if (dayOfMonth < 10) {
                            dateStr += ("-0" + dayOfMonth);
                        } else {
                            dateStr += ("-" + dayOfMonth);
                        }
                    }
                });

        // The default target is the start bound, and dateStr is seeded from the picker's own
        // values, so confirming without moving the wheels still stores a date.
        start_or_end = "start";
        int year = obj_datePicker.getYear();
        int month = obj_datePicker.getMonth() + 1;
        int day = obj_datePicker.getDayOfMonth();
        if (month < 10) {
            dateStr = year + "-0" + month;
        } else {
            dateStr = year + "-" + month;
        }
        if (day < 10) {
            dateStr += ("-0" + day);
        } else {
            dateStr += ("-" + day);
        }
    }

    /**
     * 获取bd列表
     */
    private void v2BdList() {
        // Partners are requested in one call with page -1, and the reply replaces partnerList.
        Map<String, Object> optionsMaps = new HashMap<String, Object>();
        optionsMaps.put("page", -1);
        ServiceModelFactory.getInstance(context).v2BdList(optionsMaps, new OnReqResultListener() {
            @Override
            public void onSuccess(int requestCode, Object object) {
                if (requestCode == 200) {
                    if (object != null) {
                        List<ShopPartner> list = (List<ShopPartner>) object;
                        if (list.size() > 0) {
                            if (partnerList == null) {
                                partnerList = new ArrayList<>();
                            }
                            partnerList.clear();
                            partnerList.addAll(list);
                            // A "全部" entry with id "-1" is added after the server's partners, so
                            // it is always the last cell.
                            ShopPartner partner = new ShopPartner();
                            partner.name = "全部";
                            partner.id = "-1";
                            partnerList.add(partner);
                            if (partnerAdapter != null) {
                                partnerAdapter.setNewData(partnerList);
                            }
                            // The grid is shown when partners arrive and hidden on an empty reply;
                            // an empty reply leaves partnerList as it was.
                            if (bd_rv != null && bd_rv.getVisibility() == View.GONE) {
                                bd_rv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (bd_rv != null && bd_rv.getVisibility() == View.VISIBLE) {
                                bd_rv.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object failureJson) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Both popups are dismissed and dropped before super.onDestroy, so neither stays attached
        // after the activity's window goes.
        if (filterPop != null) {
            filterPop.dismiss();
            filterPop = null;
        }
        if(datePop != null){
            datePop.dismiss();
            datePop = null;
        }
        super.onDestroy();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent msgEvent) {

    }
}
