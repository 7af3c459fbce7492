/*
 * Shows a paged, pull-to-refresh list of store orders requested with order_type 2, with header
 * totals and drop-down filters for shop, employee and status. initView builds the list adapter and
 * then picks a mode from the host StoreHomeActivity. With isShowBack set, it loads orders for
 * shop_id "0" at once and ignores item, filter and scan clicks. Otherwise it builds the three
 * filter popups and loads the store list, whose first entry seeds shop_id before the first order
 * request. obtainData resets page to 0 and calls getOrderData after a 200 ms delay, the adapter's
 * load-more callback increments page, and onPageFailed rolls it back on error; the shop_id, status
 * and page fields are shared by every request path, including the EventBus handler that swaps in a
 * new shop_id.
 */
package com.lanreren.fmstore.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.StoreHomeActivity;
import com.lanreren.fmstore.activity.StoreGoodsDetailActivity;
import com.lanreren.fmstore.activity.StoreScanActivity;
import com.lanreren.fmstore.adapter.OrderShopAdapter;
import com.lanreren.fmstore.adapter.OrderStaffAdapter;
import com.lanreren.fmstore.adapter.OrderStateAdapter;
import com.lanreren.fmstore.adapter.StoreOrderGoodsAdapter;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.bean.EmloyeeBean;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.StateBean;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.bean.StoreOrder;
import com.lanreren.fmstore.bean.StoreOrderBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.EmployeeModelFactory;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.net.StoreOrderModelFactory;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 核销商品
 */

public class GoodsFragment extends BaseFragment {

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    @BindView(R.id.shop_tv)
    TextView shop_tv;

    @BindView(R.id.shop_iv)
    ImageView shop_iv;

    @BindView(R.id.staff_tv)
    TextView staff_tv;

    @BindView(R.id.staff_iv)
    ImageView staff_iv;

    @BindView(R.id.state_tv)
    TextView state_tv;

    @BindView(R.id.state_iv)
    ImageView state_iv;

    @BindView(R.id.record_tv)
    TextView record_tv;

    @BindView(R.id.order_amount_tv)
    TextView order_amount_tv;

    /**
     * Container for the empty-state image and text; getOrderData shows it whenever the adapter
     * ends up with no rows and hides it otherwise.
     */
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;

    @BindView(R.id.empty_iv)
    ImageView empty_iv;

    @BindView(R.id.empty_tv)
    TextView empty_tv;

    /**
     * Anchor view under which all three filter popups drop down, so they open just below the
     * filter bar.
     */
    @BindView(R.id.v_line)
    View v_line;

    @BindView(R.id.goods_rv)
    RecyclerView goods_rv;

    /**
     * Paging adapter for the order rows; it owns the displayed data and the load-more footer state
     * (complete, end or fail).
     */
    private StoreOrderGoodsAdapter goodsAdapter;

    /**
     * Parallel copy of the rows shown in goodsAdapter, used by the item click to look up the
     * tapped order by position.
     */
    private List<StoreOrder> orderList;

    /**
     * Zero-based page index sent with each order request; obtainData and onEvent reset it to 0,
     * load-more increments it.
     */
    private int page;


    /**
     * Shop id parsed from the stored login info; only a value above 0 enables the filter popups
     * and the store list request.
     */
    private int shopIdI;
    private LoginInfo loginInfo;
    private StoreBean store;
    /**
     * Last successful order response; setGoodsData reads its count and pay_amount for the header.
     */
    private StoreOrderBean storeOrderBean;

    private PopupWindow shopPop;
    private RecyclerView shop_rv;
    /**
     * Stores returned by obtainStoreList; stays null in isShowBack mode or when shopIdI is not
     * above 0, which the shop filter click treats as "no stores".
     */
    private List<StoreBean> shopList;
    private OrderShopAdapter shopAdapter;

    private PopupWindow emloyeePop;
    private RecyclerView emloyee_rv;
    /**
     * Employee entries for the staff popup, seeded with a single "全部员工" entry whose id is "all".
     */
    private List<EmloyeeBean> emloyeeList;
    private OrderStaffAdapter staffAdapter;

    private PopupWindow statePop;
    private RecyclerView way_rv;
    /**
     * Fixed list of seven status options built in initFilterPop, the first being "all".
     */
    private List<StateBean> stateList;
    private OrderStateAdapter stateAdapter;
    /**
     * Status filter sent with order requests; stays null until the user picks an option, and while
     * null or empty no status key is sent.
     */
    private String status;

    /**
     * Shop filter sent with every order request; set to "0" in isShowBack mode, to the first store
     * after obtainStoreList, or by a shop pick or an updateShopInfo event.
     */
    private String shop_id;
    private Intent intent;
    /**
     * Copied from the host activity in initGoodsData; when true, item clicks and all filter and
     * scan buttons return early.
     */
    private boolean isShowBack;

    public static GoodsFragment newInstance() {
        return new GoodsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives MsgEvent posts for
        // the whole fragment lifetime, not only while visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_order_goods;
    }

    @Override
    public void initView() {

        empty_iv.setImageResource(R.drawable.empty_content);
        empty_tv.setText("暂无商品~");

        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        // A pull gesture goes through obtainData, which restarts from page 0 and replaces the list
        // rather than appending.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                //刷新数据
                obtainData();
            }
        });

        // The adapter must exist before any data is requested, because the request callbacks and
        // onPageFailed write to goodsAdapter.
        initGoodsAdapter();

        initGoodsData();
    }

    private void initGoodsData() {

        // Casts the host context to StoreHomeActivity, so this fragment only works inside that
        // activity; any other host throws ClassCastException here.
        isShowBack = ((StoreHomeActivity)context).isShowBack;
        if (isShowBack){

            // In this mode no filter popups or store list are created, so orders are fetched
            // straight away with shop_id "0" and status null.
            shop_id = "0";
            obtainData();

        } else {

            loginInfo = UserUtil.getLoginInfo(context);
            if (loginInfo != null) {
                // Parses the login shop id as an integer; a non-numeric value throws
                // NumberFormatException, and a value of 0 or less leaves the list unloaded.
                shopIdI = Integer.valueOf(loginInfo.shop_id);
                if (shopIdI > 0) {

                    //初始化筛选弹窗
                    initFilterPop();

                    //门店列表
                    obtainStoreList();
                }
            }
        }
    }

    private void obtainData() {

        // Shows the spinner at once for programmatic loads; on a user pull it is already
        // refreshing and is left alone.
        if (srl != null && !srl.isRefreshing()) {
            srl.setRefreshing(true);
        }

        // The page reset and request run 200 ms later on the thread that created the Handler; the
        // spinner is stopped by getOrderData's callbacks, not here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Resetting to 0 makes getOrderData treat the reply as a fresh list: it replaces
                // the rows instead of appending.
                page = 0;

                //核销商品列表
                getOrderData();
            }
        }, 200);
    }

    private void initGoodsAdapter() {

        orderList = new ArrayList<>();
        goodsAdapter = new StoreOrderGoodsAdapter(context);

        goods_rv.setLayoutManager(new LinearLayoutManager(context));
        goods_rv.setAdapter(goodsAdapter);

        // Fires when the list scrolls to its end while the last reply said more may exist
        // (loadMoreComplete), requesting the next page.
        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // The page advances before the request. On failure it steps back.
                page++;

                //核销商品列表
                getOrderData();
            }
        }, goods_rv);

        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // In isShowBack mode rows are display only and open no detail screen.
                if (isShowBack) return;

                // Reads from orderList, not the adapter, so both must stay in the same order; the
                // detail screen receives that order's shop_id and id.
                StoreOrder order = orderList.get(position);
                if (order != null){

                    intent = new Intent(context, StoreGoodsDetailActivity.class);
                    intent.putExtra("shop_id", order.shop_id);
                    intent.putExtra("order_id", order.id);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 核销商品列表
     */
    private void onPageFailed(int reqPage) {
        // Only load-more failures are rolled back; a failed page-0 request just leaves the old
        // rows in place. The page is decremented only if it still equals the failed request's
        // page: if page 2 fails while page is 2, page drops to 1 so the next scroll asks for page
        // 2 again; if a refresh has meanwhile reset page to 0, it is left alone.
        if (reqPage != 0) {
            if (page == reqPage) {
                page--;
            }
            goodsAdapter.loadMoreFail();
        }
    }

    private void getOrderData() {

        Map<String, Object> map = new HashMap<>();
        // Captures the page at send time, because page may change (refresh or another load-more)
        // before this reply arrives.
        final int reqPage = page;
        map.put("page", page);
        map.put("shop_id", shop_id);
        map.put("order_type", 2);
        // Any non-empty status is sent as is, including "all" from the first status option.
        if (!StringUtil.isEmpty(status)){

            map.put("status", status);

        }

        StoreOrderModelFactory.getInstance(context).v2StoreOrderList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                // Only code 200 counts as success; any other code is handled like a failure, and
                // its data is shown as a toast.
                if (code == 200){

                    //刷新完成
                    if (srl != null && srl.isRefreshing()){
                        srl.setRefreshing(false);
                    }

                    // The header totals are refreshed for every successful reply, even when its
                    // list is null and the rows are left unchanged.
                    storeOrderBean = (StoreOrderBean) data;
                    if (storeOrderBean != null){

                        setGoodsData();

                        List<StoreOrder> lists = storeOrderBean.list;

                        if (lists != null){

                            if (lists.size() > 0){

                                // Page 0 replaces both the adapter rows and orderList; later pages
                                // append to both, keeping the positions of the two lists aligned.
                                if (reqPage == 0){

                                    orderList.clear();
                                    goodsAdapter.setNewData(lists);

                                } else {

                                    goodsAdapter.addData(lists);
                                }

                                // A page of fewer than 15 rows is taken as the last one: for
                                // example 7 rows call loadMoreEnd(false), which stops further
                                // load-more calls and keeps the end footer visible, while exactly
                                // 15 rows allow another page request.
                                if (lists.size() < 15){

                                    goodsAdapter.loadMoreEnd(false);

                                } else {

                                    goodsAdapter.loadMoreComplete();
                                }

                                // orderList is appended after the adapter call; on page 0 it was
                                // cleared first, so it ends equal to the new page.
                                orderList.addAll(lists);

                            } else {

                                // An empty later page just ends paging; an empty page 0 clears the
                                // adapter rows so the empty view below appears.
                                if (reqPage != 0){

                                    goodsAdapter.loadMoreEnd(false);

                                } else {

                                    goodsAdapter.setNewData(null);
                                }
                            }


                            //数据为空时显示
                            if (goodsAdapter.getData().size() == 0) {
                                // Null checks on bound views guard against replies arriving after
                                // the view has been torn down.
                                if (empty_rl != null) {
                                    empty_rl.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (empty_rl != null) {
                                    empty_rl.setVisibility(View.GONE);
                                }
                            }
                        }

                    }

                } else {

                    // A non-200 code stops the spinner and rolls back a failed load-more page the
                    // same way a transport failure does.
                    if (srl != null && srl.isRefreshing()){
                        srl.setRefreshing(false);
                    }

                    onPageFailed(reqPage);
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object data) {
                // Transport failure path: stops the spinner, undoes a load-more page increment and
                // shows the returned message.
                if (srl != null && srl.isRefreshing()){
                    srl.setRefreshing(false);
                }

                onPageFailed(reqPage);
                ToastUtil.getInstanc(context).showToast(data.toString());
            }
        });
    }

    private void setGoodsData() {

        if (storeOrderBean != null){

            // Both header numbers use the bundled "alternate" font; the count is shown raw and the
            // amount with a "¥" prefix, e.g. pay_amount 12.5 becomes "¥12.5".
            Typeface typeface = ResourcesCompat.getFont(context, R.font.alternate);

            if (record_tv != null){

                record_tv.setTypeface(typeface);
                String count = ""+ storeOrderBean.count;
                record_tv.setText(count);
            }

            if (order_amount_tv != null){

                order_amount_tv.setTypeface(typeface);
                String pay_amount = "¥"+storeOrderBean.pay_amount;
                order_amount_tv.setText(pay_amount);
            }
        }
    }

    @OnClick({R.id.shop_tv, R.id.staff_tv, R.id.state_tv, R.id.scan_tv})
    public void onClick(View view) {
        // Each filter button first dismisses the other two popups so that at most one is open,
        // then shows its own popup below v_line with an up arrow; the popup's dismiss listener
        // turns the arrow back down.
        switch (view.getId()) {

            case R.id.shop_tv://门店

                if (isShowBack) return;

                if (statePop != null && statePop.isShowing()) {
                    statePop.dismiss();
                }

                if (emloyeePop != null && emloyeePop.isShowing()) {
                    emloyeePop.dismiss();
                }

                // A missing or empty store list shows a toast instead of opening an empty popup.
                if (shopList == null || shopList.size() == 0){

                    ToastUtil.getInstanc(context).showToast("暂无门店");
                    return;
                }

                // The popup is shown only when it exists and is not already open; a second tap
                // while it is open does nothing here.
                if (shopPop != null && !shopPop.isShowing()) {

                    shop_iv.setImageResource(R.mipmap.blue_up);
                    shopPop.showAsDropDown(v_line);
                }
                break;
            case R.id.staff_tv://员工

                if (isShowBack) return;

                if (shopPop != null && shopPop.isShowing()) {
                    shopPop.dismiss();
                }

                if (statePop != null && statePop.isShowing()) {
                    statePop.dismiss();
                }

                // The staff list holds at least the "all" entry once initFilterPop has run, so
                // this toast appears only when the popups were never created.
                if (emloyeeList == null || emloyeeList.size() == 0){

                    ToastUtil.getInstanc(context).showToast("暂无员工");
                    return;
                }

                if (emloyeePop != null && !emloyeePop.isShowing()) {

                    staff_iv.setImageResource(R.mipmap.blue_up);
                    emloyeePop.showAsDropDown(v_line);
                }

                break;
            case R.id.state_tv://核销状态

                if (isShowBack) return;

                if (shopPop != null && shopPop.isShowing()) {
                    shopPop.dismiss();
                }

                if (emloyeePop != null && emloyeePop.isShowing()) {
                    emloyeePop.dismiss();
                }

                // The status popup has no emptiness check, since its list is always filled with
                // seven entries in initFilterPop.
                if (statePop != null && !statePop.isShowing()) {

                    state_iv.setImageResource(R.mipmap.blue_up);
                    statePop.showAsDropDown(v_line);
                }
                break;
            case R.id.scan_tv://扫码验券
                // Opens the scanner screen unless in isShowBack mode.
                if (isShowBack) return;
                startActivity(new Intent(context, StoreScanActivity.class));
                break;
        }
    }


    private void initFilterPop() {

        // Builds the three popups from the same pop_shop layout, each full width, wrap-content
        // height and not focusable.
        View shopView = LayoutInflater.from(context).inflate(R.layout.pop_shop, null);
        shopPop = new PopupWindow(shopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                false);
        // An empty ColorDrawable gives each popup a transparent background.
        shopPop.setBackgroundDrawable(new ColorDrawable());
        shopPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                if (shop_iv != null) {
                    shop_iv.setImageResource(R.mipmap.gray_down);
                }
            }
        });
        // Tapping the bg_iv image in the popup layout closes the popup without changing the
        // filter.
        ImageView cancel_iv = shopView.findViewById(R.id.bg_iv);
        cancel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shopPop.dismiss();
            }
        });

        // Created here, so shopList exists only after initFilterPop; obtainStoreList relies on
        // this order.
        shopList = new ArrayList<>();
        shop_rv = shopView.findViewById(R.id.recycleView);
        shop_rv.setLayoutManager(new LinearLayoutManager(context));
        shopAdapter = new OrderShopAdapter(context);
        shop_rv.setAdapter(shopAdapter);
        shopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A shop pick closes the popup, marks the selected row, resets the arrow and then
                // reloads the orders from page 0 for the new shop_id.
                shopPop.dismiss();
                shopAdapter.setSelctPosition(position);

                shop_iv.setImageResource(R.mipmap.gray_down);

                store = shopList.get(position);
                if (store != null){

                    shop_id = store.shop_id;

                    // A shop_id holding a comma is labelled "全部门店"; any other value shows that
                    // store's own name.
                    if (!StringUtil.isEmpty(shop_id) && shop_id.contains(",")){

                        shop_tv.setText("全部门店");

                    } else {

                        shop_tv.setText(store.shop_name);
                    }

                    obtainData();
                }
            }
        });

        // Employee popup; picking a row updates only the marker and the label text and sends no
        // new request.
        View employeesView = LayoutInflater.from(context).inflate(R.layout.pop_shop, null);
        emloyeePop = new PopupWindow(employeesView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                false);
        emloyeePop.setBackgroundDrawable(new ColorDrawable());
        emloyeePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                if (staff_iv != null) {
                    staff_iv.setImageResource(R.mipmap.gray_down);
                }
            }
        });

        ImageView cancel_iv1 = employeesView.findViewById(R.id.bg_iv);
        cancel_iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                emloyeePop.dismiss();
            }
        });

        emloyee_rv = employeesView.findViewById(R.id.recycleView);
        emloyee_rv.setLayoutManager(new LinearLayoutManager(context));
        staffAdapter = new OrderStaffAdapter(context);
        emloyee_rv.setAdapter(staffAdapter);
        staffAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                emloyeePop.dismiss();
                staffAdapter.setSelctPosition(position);

                staff_iv.setImageResource(R.mipmap.gray_down);

                EmloyeeBean emloyee = emloyeeList.get(position);
                if (emloyee != null){

                    staff_tv.setText(emloyee.name);
                }
            }
        });
        // Seeds the employee list with a single entry named "全部员工" with id "all".
        emloyeeList = new ArrayList<>();
        EmloyeeBean employee = new EmloyeeBean();
        employee.name = "全部员工";
        employee.id = "all";
        emloyeeList.add(employee);
        staffAdapter.setNewData(emloyeeList);

        // Status popup; picking an option stores its status code, shows its label and reloads from
        // page 0.
        View stateView = LayoutInflater.from(context).inflate(R.layout.pop_shop, null);
        statePop = new PopupWindow(stateView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                false);
        statePop.setBackgroundDrawable(new ColorDrawable());
        statePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                if (state_iv != null) {
                    state_iv.setImageResource(R.mipmap.gray_down);
                }
            }
        });

        ImageView cancel_iv2 = stateView.findViewById(R.id.bg_iv);
        cancel_iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statePop.dismiss();
            }
        });
        way_rv = stateView.findViewById(R.id.recycleView);
        way_rv.setLayoutManager(new LinearLayoutManager(context));
        stateAdapter = new OrderStateAdapter(context);
        way_rv.setAdapter(stateAdapter);
        stateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                statePop.dismiss();
                stateAdapter.setSelctPosition(position);

                state_iv.setImageResource(R.mipmap.gray_down);

                status = stateList.get(position).status;
                state_tv.setText(stateList.get(position).statusStr);

                obtainData();
            }
        });
        // Seven fixed options, each pairing the status code sent to the server with the label
        // shown in state_tv.
        stateList = new ArrayList<>();

        StateBean stateBean1 = new StateBean();
        stateBean1.status = "all";
        stateBean1.statusStr = "全部状态";
        stateList.add(stateBean1);

        StateBean stateBean2 = new StateBean();
        stateBean2.status = "done";
        stateBean2.statusStr = "已核销";
        stateList.add(stateBean2);

        StateBean stateBean3 = new StateBean();
        stateBean3.status = "refund";
        stateBean3.statusStr = "退款中";
        stateList.add(stateBean3);

        StateBean stateBean4 = new StateBean();
        stateBean4.status = "refund_done";
        stateBean4.statusStr = "已退款";
        stateList.add(stateBean4);

        StateBean stateBean5 = new StateBean();
        stateBean5.status = "payed";
        stateBean5.statusStr = "待核销";
        stateList.add(stateBean5);

        StateBean stateBean6 = new StateBean();
        stateBean6.status = "paying";
        stateBean6.statusStr = "待支付";
        stateList.add(stateBean6);

        StateBean stateBean7 = new StateBean();
        stateBean7.status = "close";
        stateBean7.statusStr = "交易关闭";
        stateList.add(stateBean7);

        stateAdapter.setNewData(stateList);
    }

    private void obtainStoreList() {

        // Requests the store list with no parameters.
        HashMap<String, Object> map = new HashMap<>();

        StoreModelFactory.getInstance(context).getShopListNew(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                // Non-200 codes only show a toast; shopList and shop_id keep their previous values
                // and no orders are loaded.
                if (code == 200) {

                    if (data != null) {
                        // Replaces the previous contents in place, since shopAdapter receives this
                        // same list object below.
                        shopList.clear();

                        List<StoreBean> lists = (List<StoreBean>) data;
                        shopList.addAll(lists);

                        if (shopList.size() > 0){

                            // The first store becomes the default filter; its name is written to
                            // shop_tv only when it is the sole store, otherwise the label is left
                            // as it was.
                            store = shopList.get(0);
                            shop_id = store.shop_id;

                            if (shopList.size() == 1){

                                if (shop_tv != null){
                                    shop_tv.setText(store.shop_name);
                                }
                            }

                            if (shopAdapter != null){

                                shopAdapter.setNewData(shopList);
                            }

                            // Orders are first loaded only from here in the non-isShowBack path,
                            // and only when at least one store came back; an empty store list
                            // leaves the order list unloaded.
                            obtainData();
                        }
                    }

                } else {

                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object data) {
                // A failed store request only shows a toast, leaving the order list unloaded.
                ToastUtil.getInstanc(context).showToast(data.toString());
            }
        });
    }

    /**
     * Loads employees for the given shop id into the staff popup list.
     */
    private void getEmployeeList(String id) {

        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", id);

        LogUtil.e("====shop_id===="+id);

        EmployeeModelFactory.getInstance(context).getEmployeeList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (code == 200) {

                    if (data != null){

                        // The list is cleared before the size check, so an empty reply leaves it
                        // empty, without the "全部员工" entry added in initFilterPop.
                        emloyeeList.clear();

                        List<EmloyeeBean> lists = (List<EmloyeeBean>) data;
                        if (lists.size() > 0) {

                            emloyeeList.addAll(lists);
                            staffAdapter.setNewData(emloyeeList);
                        }
                    }

                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            // Transport failures here are ignored: the staff list keeps its current contents and
            // no message is shown.
            @Override
            public void onFailure(Object data) {
            }
        });
    }

    /**
     * Called on the main thread because of ThreadMode.MAIN, so it can touch views and popups
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        // An updateShopInfo message carries the new shop_id in its data and triggers a reload from
        // page 0.
        if ("updateShopInfo".equals(event.getMsg())) {

            shop_id = event.getData();
            page = 0;
            //刷新数据
            obtainData();

        }

        // Unlike the branch above, this check reads the event's data field rather than its
        // message; "hidePop" closes whichever filter popup is open.
        if ("hidePop".equals(event.getData())){//用来隐藏筛选条件弹窗

            if (shopPop != null && shopPop.isShowing()){

                shopPop.dismiss();
            }

            if (emloyeePop != null && emloyeePop.isShowing()){

                emloyeePop.dismiss();
            }

            if (statePop != null && statePop.isShowing()){

                statePop.dismiss();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // When the fragment stops being visible to the user, any open popup is closed.
        if (!isVisibleToUser){
            if (shopPop != null && shopPop.isShowing()){
                shopPop.dismiss();
            }
            if (emloyeePop != null && emloyeePop.isShowing()){
                emloyeePop.dismiss();
            }
            if (statePop != null && statePop.isShowing()){
                statePop.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Each popup is dismissed and its field nulled so the window is closed and released with
        // the fragment.
        if (shopPop != null) {
            shopPop.dismiss();
            shopPop = null;
        }
        if (emloyeePop != null) {
            emloyeePop.dismiss();
            emloyeePop = null;
        }
        if (statePop != null) {
            statePop.dismiss();
            statePop = null;
        }
        super.onDestroy();
        // Unregistering here matches the register call in onCreate, so the EventBus stops
        // delivering events to this destroyed instance.
        EventBus.getDefault().unregister(this);
    }
}
