/*
 * Shows a paged, filterable list of merchants and opens a web detail page for the one tapped.
 * initView reads the optional "type" extra first, because it decides whether the staff filter
 * section is built and whether the staff list is fetched, and it is passed with every list
 * request. Pull-to-refresh, filter confirm and reset all go through obtainData, which restarts at
 * page 0, while load-more advances page and calls v2ShopList directly. The filter popup and the
 * date popup share the filter fields (start_time, end_time, bd_user_id, blue_or_green), which
 * v2ShopList adds to each request only when they are non-empty.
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
import com.lanreren.fmstore.adapter.ShopManageAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.base.Urls_h5;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.ShopManage;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceManageActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.root_rl)
    RelativeLayout root_rl;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rv_manage)
    RecyclerView rv_manage;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;

    private Intent intent;
    private LoginInfo loginInfo;
    /**
     * Optional role extra from the launching Intent; when it equals "BD" the staff filter is
     * hidden and the staff list is never requested, and when non-empty it is forwarded to the list
     * request, detail URL and search screen.
     */
    private String type;
    /**
     * Zero-based page index of the most recent list request; reset to 0 by requestData and rolled
     * back by onFailure when a load-more fails.
     */
    private int page;

    private ShopManageAdapter manageAdapter;
    /**
     * Kept next to the adapter's data so a click position can be mapped back to a ShopManage when
     * building the detail URL.
     */
    private List<ShopManage> shopList;

    //筛选pop
    private PopupWindow filterPop;
    private PopupWindow datePop;

    private RelativeLayout shop_rl;
    private RelativeLayout bd_rl;
    private RecyclerView bd_rv;
    private PopPartnerAdapter partnerAdapter;
    private List<ShopPartner> partnerList;
    /**
     * "start" or "end", set by whichever date field opened the date popup; the date popup's
     * confirm button uses it to decide which bound to fill.
     */
    private String start_or_end;
    /**
     * Last date shown by the picker as zero-padded year-month-day text, written by onDateChanged
     * and seeded in initDatePopup so confirming without scrolling still has a value.
     */
    private String dateStr;
    private TextView pop_title_tv;
    private TextView tv_startDate;
    private TextView tv_endDate;
    private TextView lanhai_tv;
    private TextView lvzhou_tv;
    private TextView blue_green_tv;
    private String start_time;
    private String end_time;
    private String bd_user_id;
    /**
     * One of "blue", "green" or "blue,green" once a chip is tapped; cleared to "" by reset so the
     * parameter is left out of the request.
     */
    private String blue_or_green;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginInfo = UserUtil.getLoginInfo(context);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_shop_manage;
    }

    @Override
    public void initView() {
        // The title, filter button and empty view are set up before any data arrives, so the empty
        // view is ready when the first response is empty.
        title_tv.setText("商户管理");
        right_tv.setText("筛选");
        right_tv.setVisibility(View.VISIBLE);

        empty_tv.setText("暂无商家~");
        empty_iv.setImageResource(R.drawable.empty_content);

        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_red_light, android.R.color.holo_orange_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                obtainData();
            }
        });

        // type has to be read before initFilterPopup and obtainData run, because both branch on
        // it.
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }

        initAdapter();
        // initFilterPopup runs before initDatePopup, and the date popup's confirm button later
        // reads and writes tv_startDate and tv_endDate, which the filter popup creates.
        initFilterPopup();
        initDatePopup();
        obtainData();

        // The staff list only feeds the filter popup's staff grid, which is built only when type
        // is not "BD", so the request is skipped in that case.
        if (StringUtil.isEmpty(type) || !"BD".equals(type)) {
            v2BdList();
        }

    }

    /**
     * Wires the merchant list: load-more advances page and requests the next page without
     * resetting it, and item taps open the detail web page.
     */
    private void initAdapter() {
        shopList = new ArrayList<>();
        manageAdapter = new ShopManageAdapter(ServiceManageActivity.this);
        rv_manage.setLayoutManager(new LinearLayoutManager(context));
        rv_manage.setAdapter(manageAdapter);

        //加载更多回调
        manageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is incremented before the request so v2ShopList captures the new index; if
                // that request fails, onFailure moves page back so the next load-more retries the
                // same page.
                page++;
                v2ShopList();
            }
        }, rv_manage);

        manageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps that come within 1500 ms of the previous accepted one, so a double
                // tap does not start two detail screens.
                if (!ClickUtil.isClick(1500)) {
                    return;
                }
                ShopManage shop = shopList.get(position);
                if (loginInfo != null) {
                    if (shop != null) {
                        intent = new Intent(context, WebViewActivity.class);
                        // The detail URL carries the session token and the tapped shop's id; type
                        // is appended only when present, so callers without the extra get the
                        // unfiltered detail page.
                        String webUrl = Urls_h5.serviceDetail + "?token=" + loginInfo.token
                                + "&source=app&phone=android" + "&shopId=" + shop.id;
                        if (!StringUtil.isEmpty(type)) {
                            webUrl += "&type=" + type;
                        }
                        LogUtil.e("webUrl====" + webUrl);
                        intent.putExtra("title", "商户详情");
                        intent.putExtra("merchant_alias",shop.merchant_alias);
                        intent.putExtra("url", webUrl);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Shows the refresh spinner (unless a pull gesture already started it) and, after a 200 ms
     * delay, reloads from the first page, which is why every filter change ends here.
     */
    private void obtainData() {
        if (srl != null && !srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData();
            }
        }, 200L);
    }

    /**
     * Setting page to 0 is what makes the response handler replace the list instead of appending
     * to it.
     */
    private void requestData() {
        page = 0;
        v2ShopList();
    }

    //获取商户列表
    private void v2ShopList() {
        Map<String, Object> paramMap = new HashMap<>();
        // The page is copied into reqPage so the callbacks know which page they answer, even if
        // page has changed again by the time the response arrives.
        final int reqPage = page;
        paramMap.put("page", reqPage);
        // Each filter is added only when non-empty, so cleared filters are left out of the request
        // rather than sent as empty values.
        if (!StringUtil.isEmpty(type)) {
            paramMap.put("type", type);
        }
        if (!StringUtil.isEmpty(bd_user_id)) {
            paramMap.put("bd_user_id", bd_user_id);
        }
        if (!StringUtil.isEmpty(blue_or_green)) {
            paramMap.put("blue_or_green", blue_or_green);
        }
        if (!StringUtil.isEmpty(start_time)) {
            paramMap.put("start_time", start_time);
        }
        if (!StringUtil.isEmpty(end_time)) {
            paramMap.put("end_time", end_time);
        }

        ServiceModelFactory.getInstance(context).v2ShopList(paramMap,
                new OnReqResultListener() {
                    @Override
                    public void onSuccess(int code, Object data) {
                        // The spinner is stopped for every response, whatever the code, so a
                        // refresh never stays spinning.
                        if (srl != null && srl.isRefreshing()) {
                            srl.setRefreshing(false);
                        }
                        if (code == 200) {
                            if (data != null) {
                                List<ShopManage> shops = (List<ShopManage>) data;
                                if (shops.size() > 0) {
                                    // Page 0 replaces the adapter's data and shopList, and later
                                    // pages append to both, keeping positions aligned for the
                                    // item-click lookup.
                                    if (reqPage == 0) {
                                        shopList.clear();
                                        manageAdapter.setNewData(shops);
                                    } else {
                                        manageAdapter.addData(shops);
                                    }
                                    // A page with fewer than 5 items is taken as the last one: for
                                    // example 3 items ends load-more, while 5 or more lets the
                                    // adapter ask for another page.
                                    if (shops.size() < 5) {
                                        manageAdapter.loadMoreEnd(true);
                                    } else {
                                        manageAdapter.loadMoreComplete();
                                    }
                                    shopList.addAll(shops);
                                } else {
                                    // An empty later page just ends load-more and keeps what is
                                    // shown; an empty first page clears the adapter so the empty
                                    // view appears below.
                                    if (reqPage != 0) {
                                        manageAdapter.loadMoreEnd(true);
                                    } else {
                                        manageAdapter.setNewData(null);
                                    }
                                }
                                // The empty view depends on the adapter's data after the update,
                                // so it also covers appending an empty page to an empty list.
                                if (manageAdapter.getData().size() == 0) {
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
                            // Any non-200 code is shown as a toast, using the payload's text as
                            // the message.
                            ToastUtil.getInstanc(context).showToast(data.toString());
                        }
                    }

                    @Override
                    public void onFailure(Object data) {
                        if (srl != null && srl.isRefreshing()) {
                            srl.setRefreshing(false);
                        }
                        // Only load-more failures touch paging. The rollback runs only when page
                        // still equals reqPage: if page 3 fails, page goes back to 2 and the next
                        // load-more asks for 3 again, but a refresh that has since set page to 0
                        // is not overwritten.
                        if (reqPage != 0) {
                            if (page == reqPage) {
                                page = reqPage - 1;
                            }
                            manageAdapter.loadMoreFail();
                        }
                        // The failure payload's text is shown only when it is non-empty, so a
                        // failure without a message shows no toast.
                        if (!StringUtil.isEmpty(data.toString())) {
                            ToastUtil.getInstanc(context).showToast(data.toString());
                        }
                    }
                });
    }

    @OnClick({R.id.left_iv, R.id.right_tv, R.id.search_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                // The filter button toggles the popup; opening it dims the window to half opacity,
                // and the dismiss listener set in initFilterPopup restores full opacity, whichever
                // way the popup closes.
                if (filterPop != null) {
                    if (filterPop.isShowing()) {
                        filterPop.dismiss();
                    } else {
                        setBackgroundAlpha(0.5f);
                        filterPop.showAtLocation(root_rl, Gravity.BOTTOM, 0, 0);
                    }
                }
                break;
            case R.id.search_rl:
                // Hands the current type to the search screen so that its results use the same
                // type.
                intent = new Intent(context, ShopSearchActivity.class);
                intent.putExtra("searchType", "shop");
                if (!StringUtil.isEmpty(type)) {
                    intent.putExtra("type", type);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the filter popup once: a date range, three mutually exclusive colour chips and, only
     * when type is not "BD", a staff grid filled later by v2BdList; reset clears every filter and
     * reloads, while confirm reloads with the filters as they are.
     */
    private void initFilterPopup() {
        //获取popupWindow布局文件
        View view = View.inflate(context, R.layout.pop_filter, null);
        filterPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置pop透明效果
        filterPop.setTouchable(true);
        // Outside touches, focus and a non-null background together let a tap outside or the back
        // key close the popup, which also fires the alpha-restoring dismiss listener.
        filterPop.setOutsideTouchable(true);
        filterPop.setFocusable(true);
        filterPop.setBackgroundDrawable(new BitmapDrawable());
        //设置pop出入动画
        filterPop.setAnimationStyle(R.style.DialogAnimation);
        //添加pop窗口关闭事件
        filterPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });

        //时间
        TextView time_tv = view.findViewById(R.id.time_tv);
        time_tv.setText("创建时间");
        //商户状态布局
        shop_rl = view.findViewById(R.id.shop_rl);
        shop_rl.setVisibility(View.VISIBLE);

        //选择开始时间
        tv_startDate = view.findViewById(R.id.tv_startDate);
        // Both date fields open the same date popup; start_or_end and the popup title record which
        // bound the confirm button will fill.
        tv_startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start_or_end = "start";
                if (pop_title_tv != null) {
                    pop_title_tv.setText("起始时间");
                }
                if (datePop != null) {
                    datePop.showAtLocation(root_rl, Gravity.BOTTOM, 0, 0);
                }
            }
        });
        //选择结束时间
        tv_endDate = view.findViewById(R.id.tv_endDate);
        tv_endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start_or_end = "end";
                if (pop_title_tv != null) {
                    pop_title_tv.setText("结束时间");
                }
                if (datePop != null) {
                    datePop.showAtLocation(root_rl, Gravity.BOTTOM, 0, 0);
                }
            }
        });

        //蓝海
        lanhai_tv = view.findViewById(R.id.lanhai_tv);
        // Each chip sets blue_or_green and highlights itself while greying out the other two, so
        // at most one chip looks selected; the value is sent only on the next reload.
        lanhai_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blue_or_green = "blue";
                lanhai_tv.setBackgroundResource(R.mipmap.shop_bg_sel);
                lvzhou_tv.setBackgroundResource(R.drawable.solid_gray_bg_4);
                blue_green_tv.setBackgroundResource(R.drawable.solid_gray_bg_4);
            }
        });
        //绿洲
        lvzhou_tv = view.findViewById(R.id.lvzhou_tv);
        lvzhou_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blue_or_green = "green";
                lvzhou_tv.setBackgroundResource(R.mipmap.shop_bg_sel);
                lanhai_tv.setBackgroundResource(R.drawable.solid_gray_bg_4);
                blue_green_tv.setBackgroundResource(R.drawable.solid_gray_bg_4);
            }
        });
        //蓝绿
        blue_green_tv = view.findViewById(R.id.blue_green_tv);
        blue_green_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blue_or_green = "blue,green";
                lvzhou_tv.setBackgroundResource(R.drawable.solid_gray_bg_4);
                lanhai_tv.setBackgroundResource(R.drawable.solid_gray_bg_4);
                blue_green_tv.setBackgroundResource(R.mipmap.shop_bg_sel);
            }
        });

        bd_rl = view.findViewById(R.id.bd_rl);
        bd_rv = view.findViewById(R.id.bd_rv);
        // partnerAdapter is created only in the else branch, so with type "BD" the grid has no
        // adapter and v2BdList, which would fill it, is never called.
        if (!StringUtil.isEmpty(type) && "BD".equals(type)) {
            bd_rl.setVisibility(View.GONE);
            bd_rv.setVisibility(View.GONE);
        } else {
            bd_rv.setLayoutManager(new GridLayoutManager(context, 3));
            bd_rv.addItemDecoration(new SpaceItemDecoration(3, 25, false));
            partnerAdapter = new PopPartnerAdapter();
            bd_rv.setAdapter(partnerAdapter);
            partnerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Single-choice toggle: tapping the selected staff member clears every
                    // selection and bd_user_id, and tapping another one clears the rest and stores
                    // that member's user_id as the filter.
                    ShopPartner partner = partnerList.get(position);
                    if (partner.is_select){
                        for (ShopPartner sp : partnerList) {
                            sp.is_select = false;
                        }
                        bd_user_id = "";
                    }else {
                        for (ShopPartner sp : partnerList) {
                            sp.is_select = false;
                        }
                        partner.is_select = true;
                        bd_user_id = partner.user_id;
                    }
                    partnerAdapter.notifyDataSetChanged();
                }
            });
            bd_rl.setVisibility(View.VISIBLE);
            bd_rv.setVisibility(View.VISIBLE);
        }

        //重置
        view.findViewById(R.id.reset_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset dismisses the popup, clears both dates, chips and the staff choice, then
                // reloads from page 0 so the list matches the now empty filters.
                filterPop.dismiss();
                //切完状态重新刷新数据
                tv_startDate.setText("");
                tv_endDate.setText("");
                start_or_end = "";
                start_time = "";
                end_time = "";
                // partnerList stays null until v2BdList succeeds with at least one entry, so the
                // staff grid is refreshed only when it has been filled.
                if (partnerList != null && partnerList.size() > 0) {
                    for (ShopPartner partner : partnerList) {
                        partner.is_select = false;
                    }
                    partnerAdapter.notifyDataSetChanged();
                }
                page = 0;
                bd_user_id = "";
                blue_or_green = "";
                lanhai_tv.setBackgroundResource(R.drawable.solid_gray_bg_4);
                lvzhou_tv.setBackgroundResource(R.drawable.solid_gray_bg_4);
                blue_green_tv.setBackgroundResource(R.drawable.solid_gray_bg_4);
                obtainData();
            }
        });
        //确定
        view.findViewById(R.id.sure_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only reloads: the filter fields were already updated as each choice was
                // made in the popup.
                filterPop.dismiss();
                obtainData();
            }
        });
    }

    /**
     * Builds the date popup, 300 dp tall, whose picker keeps dateStr updated. Its confirm button
     * writes dateStr into the start or end bound, named by start_or_end, unless that would put the
     * start after the end.
     */
    private void initDatePopup() {
        // 获取popupWindow布局文件
        View view = View.inflate(context, R.layout.pop_date, null);
        int h = DensityUtil.dip2px(context, 300);
        datePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, h);
        // 点击外部关闭pop，并且设置二级参数才起作用
        datePop.setTouchable(true);
        datePop.setFocusable(true);
        datePop.setOutsideTouchable(true);
        datePop.setBackgroundDrawable(new BitmapDrawable());
        //设置进出动画
        datePop.setAnimationStyle(R.style.DialogAnimation);

        pop_title_tv = view.findViewById(R.id.pop_title_tv);
        //取消
        TextView cancel_tv = view.findViewById(R.id.cancel_tv);
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the popup and leaves both bounds and their fields unchanged.
                datePop.dismiss();
            }
        });
        //确认
        TextView sure_tv = view.findViewById(R.id.sure_tv);
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePop.dismiss();
                // Setting the start checks it against the end date already shown; if the start is
                // later, the start is cleared and a toast explains why, and equal dates are
                // accepted because only a strictly later start is rejected.
                if ("start".equals(start_or_end)) {
                    String end_timeStr = tv_endDate.getText().toString().trim();
                    // When no end date is shown yet there is nothing to compare, so the picked
                    // date is accepted as is.
                    if (!StringUtil.isEmpty(end_timeStr) && !StringUtil.isEmpty(dateStr)) {
                        Date startDate = DateUtil.stringToDate(dateStr);
                        Date endDate = DateUtil.stringToDate(end_timeStr);
                        if (startDate.getTime() > endDate.getTime()){
                            start_time = "";
                            tv_startDate.setText(start_time);
                            ToastUtil.getInstanc(context).showToast("起始时间必须小于结束时间");
                        }else {
                            start_time = dateStr;
                            tv_startDate.setText(start_time);
                        }
                    } else {
                        start_time = dateStr;
                        tv_startDate.setText(start_time);
                    }
                } else if ("end".equals(start_or_end)) {
                    String start_timeStr = tv_startDate.getText().toString().trim();
                    if (!StringUtil.isEmpty(start_timeStr) && !StringUtil.isEmpty(dateStr)) {
                        Date startDate = DateUtil.stringToDate(start_timeStr);
                        Date endDate = DateUtil.stringToDate(dateStr);
                        if (startDate.getTime() > endDate.getTime()){
                            end_time = "";
                            tv_endDate.setText(end_time);
                            ToastUtil.getInstanc(context).showToast("结束时间必须大于起始时间");
                        }else {
                            end_time = dateStr;
                            tv_endDate.setText(end_time);
                        }
                    } else {
                        end_time = dateStr;
                        tv_endDate.setText(end_time);
                    }
                }
            }
        });
        //日期
        DatePicker datePicker = view.findViewById(R.id.datePicker);
        //获取日历实例
        Calendar calendar = Calendar.getInstance();
        int startYear = calendar.get(Calendar.YEAR);
        int startMonth = calendar.get(Calendar.MONTH) + 1;
        int startDay = calendar.get(Calendar.DAY_OF_MONTH);
        //设置日历最大时间为当天（无法选择明天以后日期）
        long maxTime = calendar.getTimeInMillis();
        // The maximum is the current moment, so days after today cannot be picked.
        datePicker.setMaxDate(maxTime);
        datePicker.init(startYear, startMonth, startDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                // DatePicker months are zero-based, so one is added; month and day are zero-padded
                // to two digits, e.g. month index 2 and day 7 become "03" and "07".
                monthOfYear += 1;
                String monthStr;
                if (monthOfYear < 10) {
                    monthStr = "0" + monthOfYear;
                } else {
                    monthStr = monthOfYear + "";
                }
                dateStr = year + "-" + monthStr;
                String dayStr;
                if (dayOfMonth < 10) {
                    dayStr = "0" + dayOfMonth;
                } else {
                    dayStr = dayOfMonth + "";
                }
                dateStr += "-" + dayStr;
            }
        });
        // start_or_end defaults to "start" so confirming before either date field was tapped fills
        // the start bound.
        start_or_end = "start";
        // The initial dateStr is read back from the picker after init, not from the calendar
        // fields, so it matches the date the picker actually shows and confirming without
        // scrolling uses that date.
        startYear = datePicker.getYear();
        startMonth = datePicker.getMonth() + 1;
        startDay = datePicker.getDayOfMonth();
        String startMonthStr;
        if (startMonth < 10) {
            startMonthStr = "0" + startMonth;
        } else {
            startMonthStr = startMonth + "";
        }
        dateStr = startYear + "-" + startMonthStr;
        String startDayStr;
        if (startDay < 10) {
            startDayStr = "0" + startDay;
        } else {
            startDayStr = startDay + "";
        }
        dateStr += "-" + startDayStr;
    }

    //获取业务经理
    private void v2BdList() {
        // Page -1 is sent to the staff-list request; the result fills the filter popup's staff
        // grid.
        final Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("page", -1);

        ServiceModelFactory.getInstance(context).v2BdList(paramMap,
                new OnReqResultListener() {
                    @Override
                    public void onSuccess(int code, Object data) {
                        if (code == 200) {
                            if (data != null) {
                                List<ShopPartner> partners = (List<ShopPartner>) data;
                                if (partners.size() > 0) {
                                    if (partnerList == null) {
                                        partnerList = new ArrayList<>();
                                    }
                                    // The list is refilled in place, so partnerAdapter and the
                                    // click listener keep using the same partnerList object.
                                    partnerList.clear();
                                    partnerList.addAll(partners);
                                    // A "全部" entry with id "-1" is appended after the real staff;
                                    // only name and id are set on it.
                                    ShopPartner partner = new ShopPartner();
                                    partner.name = "全部";
                                    partner.id = "-1";
                                    partnerList.add(partner);
                                    if (partnerAdapter != null) {
                                        partnerAdapter.setNewData(partnerList);
                                    }
                                    // The grid is shown when entries arrive and hidden when the
                                    // list comes back empty, while the section's header (bd_rl)
                                    // keeps whatever visibility initFilterPopup gave it.
                                    if (bd_rv != null && bd_rv.getVisibility() == View.GONE){
                                        bd_rv.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (bd_rv != null && bd_rv.getVisibility() == View.VISIBLE){
                                        bd_rv.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Object data) {
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MsgEvent event) {

    }

    @Override
    protected void onDestroy() {
        // Both popups are dismissed before the activity is destroyed so their windows are not left
        // attached to it, and the references are cleared.
        if (filterPop != null) {
            filterPop.dismiss();
            filterPop = null;
        }
        if (datePop != null) {
            datePop.dismiss();
            datePop = null;
        }
        super.onDestroy();
    }
}
