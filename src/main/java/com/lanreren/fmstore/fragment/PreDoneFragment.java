/*
 * Lists a shop's hotel orders, filtered by status (done at first), and shows the order count and
 * total amount returned with each page. initView finds the shop id from the login info or the
 * cached store and loads page 0; load-more appends further pages, and a row click opens the
 * order's detail screen. hotelOrderList builds the request from the shared filter fields and
 * writes the reply into both the adapter and orderList, which clicks index into. MsgEvent messages
 * can swap the shop or the filters and trigger a reload from page 0.
 */
package com.lanreren.fmstore.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.activity.StorePreLicenseDetailActivity;
import com.lanreren.fmstore.adapter.HotelOrderDoneAdapter;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.bean.FilterData;
import com.lanreren.fmstore.bean.HotelOrder;
import com.lanreren.fmstore.bean.HotelOrderBean;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.StoreOrderModelFactory;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.SPUtil;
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

public class PreDoneFragment extends BaseFragment {
    @BindView(R.id.order_amount_tv)
    TextView order_amount_tv;
    @BindView(R.id.pre_done_rv)
    RecyclerView pre_done_rv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.record_tv)
    TextView record_tv;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;

    /**
     * Zero-based page index: reset by obtainData, raised by load-more and lowered by
     * onLoadMoreFailed.
     */
    private int page;
    /**
     * Mirror of the adapter rows, used by the click handler to find the order at a position.
     */
    private List<HotelOrder> orderList;
    private HotelOrderDoneAdapter orderDoneAdapter;
    private LoginInfo loginInfo;
    private HotelOrderBean hotelOrderBean;
    private Intent intent;
    private StoreBean store;
    /**
     * Filter values for each request; status starts as done, and a filterPreData event overwrites
     * every one of them at once.
     */
    private String room_ids;
    /**
     * Shop scope, sent with every request even when null; it may hold several comma-separated ids,
     * which onEvent checks for.
     */
    private String shop_id;
    private String status;
    private String date_type;
    private String start_date;
    private String end_date;

    public PreDoneFragment() {
    }

    public static PreDoneFragment newInstance() {
        return new PreDoneFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_pre_done;
    }

    @Override
    public void initView() {
        empty_iv.setImageResource(R.drawable.empty_content);
        empty_tv.setText("暂无内容~");
        srl.setColorScheme(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                obtainData();
            }
        });
        status = "done";
        loginInfo = UserUtil.getLoginInfo(context);
        // loginInfo.shop_id must parse as an integer, and 0 or less leaves shop_id null; weight 1
        // uses the login's own shop, weights 2 and 3 use the cached storeInfo, and any other
        // weight leaves it null.
        if (loginInfo != null && Integer.valueOf(loginInfo.shop_id) > 0) {
            if (loginInfo.weight == 1) {
                shop_id = loginInfo.shop_id;
            } else if ((loginInfo.weight == 2 || loginInfo.weight == 3) && SPUtil.contains(context, "storeInfo")) {
                store = (StoreBean) SPUtil.getObject(context, "storeInfo");
                if (store != null && store.shop_id != null) {
                    shop_id = store.shop_id;
                }
            }
        }
        // The adapter must exist before obtainData, because the reply handler writes into it.
        initAdapter();
        obtainData();
    }

    private void obtainData() {
        if (srl != null && !srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
        // The spinner is stopped inside the delayed runnable before the request is sent, so it
        // shows for about 200 ms rather than for the length of the request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                page = 0;
                hotelOrderList();
            }
        }, 200);

    }

    private void initAdapter() {
        orderList = new ArrayList<>();
        orderDoneAdapter = new HotelOrderDoneAdapter(context);
        pre_done_rv.setLayoutManager(new LinearLayoutManager(context));
        pre_done_rv.setAdapter(orderDoneAdapter);
        orderDoneAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                hotelOrderList();
            }
        }, pre_done_rv);
        orderDoneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HotelOrder hotelOrder = orderList.get(position);
                if (hotelOrder != null) {
                    intent = new Intent(context, StorePreLicenseDetailActivity.class);
                    intent.putExtra("order_id", hotelOrder.id);
                    intent.putExtra("shop_id", hotelOrder.shop_id);
                    startActivity(intent);
                }

            }
        });
    }

    private void hotelOrderList() {
        Map<String, Object> map = new HashMap<>();
        // Captured so a reply is applied to the page it asked for: page 0 replaces the list and
        // any other page appends, even if page has changed meanwhile.
        final int reqPage = page;
        map.put("page", reqPage);
        map.put("status", status);
        map.put("shop_id", shop_id);
        // Optional filters are left out of the map when null or empty; room_ids is sent under the
        // key room_id.
        if (!StringUtil.isEmpty(date_type)) {
            map.put("date_type", date_type);
        }
        if (!StringUtil.isEmpty(room_ids)) {
            map.put("room_id", room_ids);
        }
        if (!StringUtil.isEmpty(start_date)) {
            map.put("start_date", start_date);
        }
        if (!StringUtil.isEmpty(end_date)) {
            map.put("end_date", end_date);
        }
        StoreOrderModelFactory.getInstance(context).hotelOrderList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (200 == code) {
                    hotelOrderBean = (HotelOrderBean) data;
                    if (hotelOrderBean != null) {
                        // The totals are refreshed from every successful reply, load-more pages
                        // included.
                        setHotelOrderData();

                        List<HotelOrder> list = hotelOrderBean.order_list;
                        if (list != null) {
                            if (list.size() > 0) {
                                if (reqPage == 0) {
                                    orderList.clear();
                                    orderDoneAdapter.setNewData(list);
                                } else {
                                    orderDoneAdapter.addData(list);
                                }
                                // Pages are taken to hold 10 rows: fewer, e.g. 4, ends load-more,
                                // while exactly 10 keeps it on.
                                if (list.size() < 10) {
                                    orderDoneAdapter.loadMoreEnd(false);
                                } else {
                                    orderDoneAdapter.loadMoreComplete();
                                }
                                orderList.addAll(list);
                            } else {
                                if (reqPage != 0) {
                                    orderDoneAdapter.loadMoreEnd(false);
                                } else {
                                    orderDoneAdapter.setNewData(null);
                                }
                            }
                            // empty_rl may be null when a reply arrives after the views have been
                            // released, hence the checks.
                            if (orderDoneAdapter.getData().size() == 0) {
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
                    onLoadMoreFailed(reqPage);
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                onLoadMoreFailed(reqPage);
                ToastUtil.getInstanc(context).showToast(error.toString());
            }
        });
    }

    /**
     * A failed first page changes nothing; a failed later page steps page back only if no newer
     * request moved it, e.g. page 3 failing while page is 3 gives 2, so the next load-more retries
     * 3.
     */
    private void onLoadMoreFailed(int reqPage) {
        if (reqPage == 0) {
            return;
        }
        if (page == reqPage) {
            page--;
        }
        orderDoneAdapter.loadMoreFail();
    }

    private void setHotelOrderData() {
        if (hotelOrderBean != null) {
            // Both totals use the alternate font; the count is shown as a plain number and the
            // amount with a yen sign.
            Typeface typeface = ResourcesCompat.getFont(context, R.font.alternate);
            if (record_tv != null) {
                record_tv.setTypeface(typeface);
                record_tv.setText("" + hotelOrderBean.order_count);
            }
            if (order_amount_tv != null) {
                order_amount_tv.setTypeface(typeface);
                order_amount_tv.setText("¥" + hotelOrderBean.total_amount);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        // A shop change always updates shop_id, but it reloads only when the stored shop is a
        // hotel or the id lists several shops; otherwise the new id takes effect on the next load.
        if ("updateShopInfo".equals(event.getMsg())) {
            if (SPUtil.contains(context, "storeInfo")) {
                store = (StoreBean) SPUtil.getObject(context, "storeInfo");
                if (store != null && store.shop_id != null) {
                    shop_id = store.shop_id;
                    if (store.is_hotel == 1 || shop_id.contains(",")) {
                        obtainData();
                    }
                }
            }
        }
        if ("filterPreData".equals(event.getMsg())) {
            // The event's object data must be a FilterData here; an optional field that is null or
            // empty drops that filter from the next request.
            FilterData filterData = (FilterData) event.getObjectData();
            LogUtil.d("filterPreData==" + filterData.toString());
            date_type = filterData.date_type;
            start_date = filterData.start_date;
            end_date = filterData.end_date;
            status = filterData.status;
            room_ids = filterData.room_ids;
            obtainData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
