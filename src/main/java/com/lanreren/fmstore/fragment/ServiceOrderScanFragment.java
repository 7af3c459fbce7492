/*
 * Shows one shop's service orders for a date range as a paged list, with the order count and total
 * fee above it. `newInstance` stores the filters in the arguments, and `initView` reads them back.
 * `initView` then takes the date range from the host activity, or uses today, and loads page 0.
 * Pull-to-refresh and a new date range also restart at page 0, while scrolling to the end loads
 * the next `page`. Every load goes through `v2OrderList`, which sends the current `page` and the
 * `start_time`/`end_time` seconds and applies the reply to the adapter and the header views.
 */
package com.lanreren.fmstore.fragment;

import android.app.Activity;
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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.activity.ServiceShopOrderActivity;
import com.lanreren.fmstore.activity.ShopOrderDateActivity;
import com.lanreren.fmstore.adapter.ShopOrderAdapter;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.bean.ServiceShopOrder;
import com.lanreren.fmstore.bean.ServiceShopOrderBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.ServiceModelFactory;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceOrderScanFragment extends BaseFragment {

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    @BindView(R.id.rv_order)
    RecyclerView rv_order;

    @BindView(R.id.record_tv)
    TextView record_tv;
    @BindView(R.id.order_amount_tv)
    TextView order_amount_tv;
    @BindView(R.id.start_tv)
    TextView start_tv;
    @BindView(R.id.end_tv)
    TextView end_tv;

    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;

    private Intent intent;
    private List<ServiceShopOrder> orderList;
    private ShopOrderAdapter orderAdapter;
    /**
     * `shop_id` is always sent; `type` and `pay_from` are sent only when non-empty, so a null or
     * empty value leaves that filter out of the request.
     */
    private String shop_id, type, pay_from;
    /**
     * These are seconds, not milliseconds: 00:00:00 of the start day and 23:59:59 of the end day.
     * They are sent as-is as the query bounds.
     */
    private long start_time, end_time;
    /**
     * These hold the display text for the two date fields, and the same strings are handed to and
     * read back from the date picker.
     */
    private String startTimeStr, endTimeStr;

    /**
     * This is a zero-based page index. 0 means the reply replaces the list; any higher value means
     * it is appended.
     */
    private int page;

    /**
     * The bundle keys must match the ones `initView` reads back; a missing key leaves that field
     * null.
     */
    public static ServiceOrderScanFragment newInstance(String type, String shop_id, String pay_from) {

        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("shop_id", shop_id);
        args.putString("pay_from", pay_from);
        ServiceOrderScanFragment fragment = new ServiceOrderScanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_shop_order_scan;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with the unregister in `onDestroy`.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        empty_tv.setText("什么内容都没有哦～");
        empty_iv.setImageResource(R.drawable.empty_content);
        srl.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                obtainData();
            }
        });
        // Without arguments all three filters stay null, so `type` and `pay_from` are omitted and
        // `shop_id` is sent as null.
        if(getArguments() != null){
            type = getArguments().getString("type");
            shop_id = getArguments().getString("shop_id");
            pay_from = getArguments().getString("pay_from");
        }
        // The cast means the host must be `ServiceShopOrderActivity`, otherwise it throws
        // `ClassCastException`.
        if (getActivity() != null) {
            start_time = ((ServiceShopOrderActivity) getActivity()).starttime;
            end_time = ((ServiceShopOrderActivity) getActivity()).endtime;
        }
        // The host range is used only when both ends are non-zero. If either is 0, both ends fall
        // back to today.
        if(start_time != 0 && end_time != 0){
            startTimeStr = DateUtil.formateDateYMD(start_time);
            endTimeStr = DateUtil.formateDateYMD(end_time);
        }else{
            startTimeStr = DateUtil.getNowDate();
            endTimeStr = DateUtil.getNowDate();

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);//设置为某一天的最小的时间
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            // `MILLISECOND` is not reset, but the integer division by 1000 drops it, so the value
            // lands exactly on the second.
            start_time = calendar.getTimeInMillis() / 1000L;

            Calendar calendar1 = Calendar.getInstance();
            calendar1.set(Calendar.HOUR_OF_DAY, 23);//设置为某一天的最大时间
            calendar1.set(Calendar.MINUTE, 59);
            calendar1.set(Calendar.SECOND, 59);
            end_time = calendar1.getTimeInMillis() / 1000L;
        }
        start_tv.setText(startTimeStr);
        end_tv.setText(endTimeStr);
        // The adapter must exist before the first load, because the response callbacks write into
        // `orderAdapter`.
        initAdapter();
        obtainData();

    }

    /**
     * Shows the spinner unless a pull gesture already started it, then starts the page-0 request
     * 200 ms later.
     */
    private void obtainData() {
        if(srl!= null && !srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
        // `new Handler()` uses the calling thread's looper, which here is the main thread, so the
        // request is started from the UI thread.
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

        rv_order.setLayoutManager(new LinearLayoutManager(context));
        rv_order.setAdapter(orderAdapter);

        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // `page` is advanced before the request and rolled back when it fails, so the
                // footer's retry asks for that page again. `requestData` resets it to 0.
                page++;
                v2OrderList();
            }
        }, rv_order);

    }

    private void requestData() {
        page = 0;
        v2OrderList();
    }

    /**
     * Builds the query from the current fields at call time, so a load-more uses whatever range
     * was last chosen. Code 200 means success; any other code, or a failure, shows `obj` as a
     * toast.
     */
    private void v2OrderList(){
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("start_time", start_time);
        map.put("end_time",end_time);
        map.put("shop_id",shop_id);
        if(!StringUtil.isEmpty(type)){
            map.put("type",type);
        }
        if(!StringUtil.isEmpty(pay_from)){
            map.put("pay_from",pay_from);
        }
        ServiceModelFactory.getInstance(context).v2OrderList(map, new OnReqResultListener() {

            @Override
            public void onSuccess(int code, Object obj) {
                // The spinner is stopped on every reply, whether or not the code is 200.
                if(srl!= null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                if(code == 200){
                    ServiceShopOrderBean bean = (ServiceShopOrderBean) obj;
                    // A null body counts as a failed load-more. On page 0 the list on screen is
                    // left unchanged.
                    if (bean == null || bean.list == null) {
                        if (page != 0) { page--; orderAdapter.loadMoreFail(); }
                        return;
                    }
                    // The views are null-checked because `unbind` nulls them, and a reply may
                    // arrive after that.
                    if(record_tv!= null)record_tv.setText(String.valueOf(bean.order_count));
                    if(order_amount_tv!= null)order_amount_tv.setText("¥" + bean.total_fee);
                    List<ServiceShopOrder> result = bean.list;
                    if (result.size() > 0) {
                        if (page == 0) {
                            orderList.clear();
                            orderAdapter.setNewData(result);
                        } else {
                            orderAdapter.addData(result);
                        }
                        // A page shorter than 15 rows is treated as the last one. For example, 15
                        // rows allow a next request; if that page then returns 0 rows, the empty
                        // branch below ends loading.
                        if (result.size() < 15) {
                            orderAdapter.loadMoreEnd(true);
                        } else {
                            orderAdapter.loadMoreComplete();
                        }
                        orderList.addAll(result);
                    } else {
                        // An empty page after page 0 ends loading without rolling `page` back. An
                        // empty page 0 clears the adapter.
                        if (page != 0) {
                            orderAdapter.loadMoreEnd(true);
                        } else {
                            orderAdapter.setNewData(null);
                        }
                    }

                    // The empty view follows the adapter's data, so it stays hidden after a failed
                    // load-more that leaves earlier rows in place.
                    if (orderAdapter.getData().size() == 0) {
                        if(empty_rl!= null)empty_rl.setVisibility(View.VISIBLE);
                    } else {
                        if(empty_rl!= null)empty_rl.setVisibility(View.GONE);
                    }
                }else{
                    // A non-200 code rolls back a load-more just like a network failure does, so
                    // the footer's retry asks for the same page.
                    if (page != 0) { page--; orderAdapter.loadMoreFail(); }
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }

            @Override
            public void onFailure(Object obj) {
                if(srl!= null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                if (page != 0) { page--; orderAdapter.loadMoreFail(); }
                ToastUtil.getInstanc(context).showToast(obj.toString());
            }
        });

    }

    /**
     * Both date fields open the same picker, seeded with the current strings. The request code
     * 1004 must match the check in `onActivityResult`.
     */
    @OnClick({R.id.end_tv, R.id.start_tv})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.end_tv:
            case R.id.start_tv:
                intent = new Intent(context, ShopOrderDateActivity.class);
                intent.putExtra("startTime", startTimeStr);
                intent.putExtra("endTime", endTimeStr);
                startActivityForResult(intent, 1004);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying extras changes the range; cancelling keeps both the range and
        // the list.
        if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                startTimeStr = bundle.getString("startTime");
                endTimeStr = bundle.getString("endTime");
                start_tv.setText(startTimeStr);
                end_tv.setText(endTimeStr);
                Calendar calendar = Calendar.getInstance();
                // Like `initView`, this widens the picked days to whole days. Picking the same day
                // for both ends gives a span of 23:59:59 − 00:00:00 = 86399 seconds.
                calendar.setTime(DateUtil.stringToDate(startTimeStr));
                calendar.set(Calendar.HOUR_OF_DAY, 0);//设置为某一天的最小的时间
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                start_time = calendar.getTimeInMillis() / 1000L;

                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(DateUtil.stringToDate(endTimeStr));
                calendar1.set(Calendar.HOUR_OF_DAY, 23);//设置为某一天的最大时间
                calendar1.set(Calendar.MINUTE, 59);
                calendar1.set(Calendar.SECOND, 59);
                end_time = calendar1.getTimeInMillis() / 1000L;
                // The new range always reloads from page 0.
                obtainData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The body is empty, so a `MsgEvent` changes nothing here. This method gives `register` the
     * subscriber method EventBus requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {

    }
}
