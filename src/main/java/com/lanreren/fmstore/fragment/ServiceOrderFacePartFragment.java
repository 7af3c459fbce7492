/*
 * Lists one shop's face-pay service orders for a date range and a single payment type, with
 * pull-to-refresh and page-by-page loading. initView reads the arguments, sets up the refresh
 * layout and adapter, then calls obtainData, which shows the spinner and, after 200 ms, resets to
 * page 0. v2OrderList builds the request from the current page and range; its callback replaces or
 * appends adapter data, updates the count and total labels, and then ends, completes or fails
 * load-more. A "faceTime" MsgEvent from the parent replaces the range and triggers the same
 * reload.
 */
package com.lanreren.fmstore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.ShopOrderAdapter;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.bean.ServiceShopOrder;
import com.lanreren.fmstore.bean.ServiceShopOrderBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.ServiceModelFactory;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceOrderFacePartFragment extends BaseFragment {

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.order_part_rv)
    RecyclerView order_part_rv;
    @BindView(R.id.record_tv)
    TextView record_tv;
    @BindView(R.id.order_amount_tv)
    TextView order_amount_tv;
    //无内容布局
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;

    /**
     * orderList mirrors what has been loaded into the adapter: it is cleared on a non-empty page-0
     * result and extended with every non-empty page.
     */
    private ShopOrderAdapter orderAdapter;
    private List<ServiceShopOrder> orderList;
    /**
     * Zero-based page index of the latest request; load-more increments it before requesting, and
     * a failure steps it back.
     */
    private int page;
    private String type;
    private String shop_id;
    /**
     * One of all, code or face, following the parent's page order; it is sent as pay_type.
     */
    private String pay_type;
    private long start_time;
    private long end_time;

    /**
     * Argument order is shop_id then type, the reverse of ServiceOrderFaceFragment.newInstance;
     * start and end are epoch seconds.
     */
    public static ServiceOrderFacePartFragment newInstance(String shop_id,String type,String pay_type,long start,long end) {
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putString("shop_id", shop_id);
        b.putString("pay_type", pay_type);
        b.putLong("start_time", start);
        b.putLong("end_time", end);
        ServiceOrderFacePartFragment fragment = new ServiceOrderFacePartFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_shop_order_face_part;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime so that a range change reaches this page even
        // while its view is off screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        empty_tv.setText("什么内容都没有哦～");
        empty_iv.setImageResource(R.drawable.empty_content);
        srl.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light);
        // A pull refresh goes through obtainData, so it always restarts from page 0.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                obtainData();
            }
        });
        // Without arguments the range stays 0 to 0, and type and pay_type stay null, so those two
        // keys are left out of the request.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            shop_id = getArguments().getString("shop_id");
            pay_type = getArguments().getString("pay_type");
            start_time = getArguments().getLong("start_time");
            end_time = getArguments().getLong("end_time");
        }
        initAdapter();
        obtainData();
    }

    private void obtainData() {
        // Guarded so a pull gesture, which already shows the spinner, does not set it again; both
        // result callbacks turn it off.
        if (srl != null && !srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
        // The Handler uses the calling thread's looper, the main thread for initView and for
        // MAIN-mode events, so requestData runs there after 200 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData();
            }
        }, 200);
    }

    private void initAdapter() {
        orderList = new ArrayList<>();
        orderAdapter = new ShopOrderAdapter();
        order_part_rv.setLayoutManager(new LinearLayoutManager(context));
        order_part_rv.setAdapter(orderAdapter);
        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is advanced before the request; v2OrderList captures it, and a failure
                // decrements it again so the next load-more retries the same page.
                page++;
                v2OrderList();
            }
        }, order_part_rv);
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    private void requestData() {
        page = 0;
        v2OrderList();
    }

    private void v2OrderList(){
        // Captured so the callback knows which page it answers, even if a refresh reset page to 0
        // while this request was in flight.
        final int reqPage = page;
        Map<String, Object> map = new HashMap<>();
        map.put("page", reqPage);
        map.put("start_time", start_time);
        map.put("end_time", end_time);
        map.put("shop_id", shop_id);
        // pay_from is always facePay here; the tab's choice is sent separately as pay_type.
        map.put("pay_from", "facePay");
        if(!StringUtil.isEmpty(type)){
            map.put("type", type);
        }
        if(!StringUtil.isEmpty(pay_type)){
            map.put("pay_type", pay_type);
        }
        ServiceModelFactory.getInstance(context).v2OrderList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                // The spinner is stopped for every response code, before the result is examined.
                if(srl != null && srl.isRefreshing()){
                    srl.setRefreshing(false);
                }
                if(code == 200){
                    ServiceShopOrderBean shopOrderBean = (ServiceShopOrderBean) result;
                    // A null bean or a null list leaves the labels, the list and the empty view
                    // unchanged.
                    if (shopOrderBean != null && shopOrderBean.list != null) {
                        if (record_tv != null) {
                            record_tv.setText(String.valueOf(shopOrderBean.order_count));
                        }
                        if (order_amount_tv != null) {
                            order_amount_tv.setText("¥" + shopOrderBean.total_fee);
                        }
                        List<ServiceShopOrder> tempOrderList = shopOrderBean.list;
                        if (tempOrderList.size() > 0) {
                            // Page 0 replaces the adapter data, while later pages append to it.
                            if (reqPage == 0) {
                                orderList.clear();
                                orderAdapter.setNewData(tempOrderList);
                            } else {
                                orderAdapter.addData(tempOrderList);
                            }
                            // A page with fewer than 15 rows is taken as the last one: for
                            // example, 15 rows keep load-more enabled, while 9 rows end it.
                            if (tempOrderList.size() < 15) {
                                orderAdapter.loadMoreEnd(true);
                            } else {
                                orderAdapter.loadMoreComplete();
                            }
                            orderList.addAll(tempOrderList);
                        } else {
                            // An empty later page ends load-more; an empty page 0 clears the list.
                            if (reqPage != 0) {
                                orderAdapter.loadMoreEnd(true);
                            } else {
                                orderAdapter.setNewData(null);
                            }
                        }
                        // The empty layout follows the adapter's data, so it appears when page 0
                        // returns nothing and hides once any row exists.
                        if(orderAdapter.getData().size() == 0){
                            if(empty_rl != null){
                                empty_rl.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if(empty_rl != null){
                                empty_rl.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // Only load-more failures roll back, because a failed page 0 leaves page at 0;
                    // the decrement is skipped if a newer request already changed page, for
                    // example a refresh that reset it to 0.
                    if (reqPage != 0) {
                        if (page == reqPage) {
                            page--;
                        }
                        orderAdapter.loadMoreFail();
                    }
                    // The non-200 result is shown as a toast through its toString.
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }

            @Override
            public void onFailure(Object result) {
                if(srl != null && srl.isRefreshing()){
                    srl.setRefreshing(false);
                }
                if (reqPage != 0) {
                    if (page == reqPage) {
                        page--;
                    }
                    orderAdapter.loadMoreFail();
                }
                ToastUtil.getInstanc(context).showToast(result.toString());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        // Other MsgEvent messages are ignored; this one carries the new bounds in epoch seconds.
        if ("faceTime".equals(event.getMsg())) {
            start_time = event.getStart_time();
            end_time = event.getEnd_time();
            obtainData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with register in onCreate so the bus stops delivering events to a destroyed page.
        EventBus.getDefault().unregister(this);
    }
}
