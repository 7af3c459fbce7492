/*
 * Shows a paged device list that reloads from the first page on every resume, pull-to-refresh,
 * "updateDeviceList" bus message and successful partner-screen result. Every reload goes through
 * obtainData, which checks the network, starts the spinner and, after 200 ms, resets page to 0.
 * Scrolling to the end raises page and requests the next page. The request goes to the BD or the
 * ordinary list endpoint depending on isFromBD. Both callbacks merge the results into the adapter
 * and into deviceList, which mirrors the adapter's rows for click lookups.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.activity.DeviceActiveActivity;
import com.lanreren.fmstore.activity.DeviceDetailActivity;
import com.lanreren.fmstore.activity.ShopAddPartnerActivity;
import com.lanreren.fmstore.adapter.ShopDeviceAdapter;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.bean.ShopDevice;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.DeviceModelFactory;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.tamic.novate.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商户设备列表
 */
public class ShopDeviceFragment extends BaseFragment {

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rv_device)
    RecyclerView rv_device;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_tv)
    TextView empty_tv;
    private ShopDeviceAdapter deviceAdapter;
    /**
     * Zero-based index of the last page requested. It is sent as the page parameter, and
     * onPageFailed rolls it back when a later page fails.
     */
    private int page;
    /**
     * Mirror of the rows shown in the adapter, kept in step by the callbacks so click positions
     * can be looked up in it.
     */
    private List<ShopDevice> deviceList;
    private Intent intent;
    /**
     * Picks the BD endpoint and is passed on to the adapter and to the screens opened from items.
     * It is read from the arguments key is_from_bd, which newInstance does not set, so it is false
     * unless another caller adds that key.
     */
    private boolean isFromBD;
    /**
     * Optional status filter, sent only when not empty.
     */
    private String status;

    /**
     * Puts status into the arguments so it survives fragment recreation; initView reads it back.
     */
    public static ShopDeviceFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString("status", status);
        ShopDeviceFragment fragment = new ShopDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_shop_device;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive for the whole fragment
        // lifetime, including while the fragment is off screen.
        EventBus.getDefault().register(this);
        isFromBD = getArguments().getBoolean("is_from_bd", false);
    }

    @Override
    public void initView() {
        empty_tv.setText("暂无设备~");
        empty_iv.setImageResource(R.drawable.empty_content);
        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_red_light, android.R.color.holo_orange_light);
        // A swipe reloads from the first page along the same path as every other reload.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                obtainData();
            }
        });
        // The arguments may be absent. In that case status stays null and no status filter is
        // sent.
        if (getArguments() != null) {
            status = getArguments().getString("status");
        }
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page each time the fragment resumes. This also refreshes the list
        // after the user returns from the activation or detail screens.
        obtainData();
    }

    private void obtainData() {
        // With no network, no request is made and a spinner started by the pull gesture is stopped.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.getInstanc(context).showToast(R.string.network_is_enable);
            if (srl != null) {
                srl.setRefreshing(false);
            }
            return;
        }
        // Starts the spinner for reloads that the swipe gesture did not trigger; a swipe has
        // already started it.
        if (srl != null && !srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
        // The request runs 200 ms later through requestData, which resets page to 0, so every
        // obtainData call fetches the first page.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData();
            }
        }, 200);
    }

    private void initAdapter() {
        deviceList = new ArrayList<>();
        deviceAdapter = new ShopDeviceAdapter(context, isFromBD);
        rv_device.setLayoutManager(new LinearLayoutManager(context));
        rv_device.setAdapter(deviceAdapter);
        // Load-more advances page before requesting. If that page fails, onPageFailed steps page
        // back so the next scroll retries the same index.
        deviceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                requestV2DeviceList();
            }
        }, rv_device);
        deviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index into deviceList, which relies on it holding the same rows in the
                // same order as the adapter.
                ShopDevice info = deviceList.get(position);
                switch (view.getId()) {
                case R.id.tv_item_shop_device_to_bind:
                    // Status 0 opens the activation screen and any other status opens the detail
                    // screen. Both receive the whole device and the isFromBD flag.
                    if (info.status == 0) {
                        intent = new Intent(context, DeviceActiveActivity.class);
                        intent.putExtra("device", info);
                        intent.putExtra("is_from_bd", isFromBD);
                        startActivity(intent);
                    } else {
                        intent = new Intent(context, DeviceDetailActivity.class);
                        intent.putExtra("device", info);
                        intent.putExtra("is_from_bd", isFromBD);
                        startActivity(intent);
                    }
                    break;
                case R.id.view_item_shop_device_bd:
                    // The partner screen is opened for result 1002; onActivityResult reloads the
                    // list when it returns RESULT_OK.
                    Intent partnerIntent = new Intent(context, ShopAddPartnerActivity.class);
                    partnerIntent.putExtra("device_is_from_device", true);
                    partnerIntent.putExtra("device_id", deviceList.get(position).id);
                    partnerIntent.putExtra("bd_info_id", deviceList.get(position).bd_id);
                    partnerIntent.putExtra("bd_info_name", deviceList.get(position).bd_name);
                    partnerIntent.putExtra("shopId", deviceList.get(position).shop_id);
                    partnerIntent.putExtra("shop_name", deviceList.get(position).shop_name);
                    startActivityForResult(partnerIntent, 1002);
                    break;
                }
            }
        });
    }

    private void requestData() {
        // Every full reload restarts at page 0, so the success callback replaces the rows instead
        // of appending to them.
        page = 0;
        requestV2DeviceList();
    }

    private void onPageFailed(int reqPage) {
        // A failed first page leaves page and the rows unchanged; only a later page is rolled
        // back. Example: page is 2, load-more sets it to 3 and that request fails, so page returns
        // to 2 and the next scroll asks for 3 again. If a reload has meanwhile reset page to 0,
        // page no longer equals 3 and stays at 0.
        if (reqPage != 0) {
            if (page == reqPage) {
                page--;
            }
            deviceAdapter.loadMoreFail();
        }
    }

    private void requestV2DeviceList() {
        LogUtil.e("isFromBD " + isFromBD);
        if (isFromBD) {
            v2DeviceListByBD();
        } else {
            v2DeviceList();
        }
    }

    /** 我是BD */
    private void v2DeviceListByBD() {
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        if (!StringUtil.isEmpty(status)) {
            param.put("status", status);
        }
        // The page number is captured so the callback knows which page it answers, even if page
        // changes while the request is pending.
        final int reqPage = page;
        DeviceModelFactory.getInstance(context).v2bdDeviceList(param, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                // srl can be null when the response arrives after the views have been unbound.
                if ((srl != null) && (srl.isRefreshing())) {
                    srl.setRefreshing(false);
                }
                if (code == 200) {
                    if (object != null) {
                        List<ShopDevice> data = (List<ShopDevice>) object;
                        if (data.size() > 0) {
                            // Page 0 replaces both the adapter rows and deviceList; later pages
                            // append to them.
                            if (reqPage == 0) {
                                deviceList.clear();
                                deviceAdapter.setNewData(data);
                            } else {
                                deviceAdapter.addData(data);
                            }
                            // A page with fewer than 15 rows is taken as the last one and stops
                            // load-more, while a full page lets the next scroll ask for more.
                            // Example: 15 rows on page 0 allow a request for page 1; 7 rows end
                            // loading.
                            if (data.size() < 15) {
                                deviceAdapter.loadMoreEnd(true);
                            } else {
                                deviceAdapter.loadMoreComplete();
                            }
                            // deviceList is filled after the adapter so both hold the same rows in
                            // the same order.
                            deviceList.addAll(data);
                        } else {
                            // An empty later page ends load-more; an empty first page clears the
                            // adapter.
                            if (reqPage != 0) {
                                deviceAdapter.loadMoreEnd(true);
                            } else {
                                deviceAdapter.setNewData(null);
                            }
                        }
                        // The empty-state view follows the adapter's total row count, not the size
                        // of this response.
                        if (deviceAdapter.getData().size() == 0) {
                            if (empty_rl != null) empty_rl.setVisibility(View.VISIBLE);
                        } else {
                            if (empty_rl != null) empty_rl.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A non-200 code is handled like a failure, and object carries the message
                    // that is shown.
                    onPageFailed(reqPage);
                    ToastUtil.getInstanc(context).showToast(object.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                if ((srl != null) && (srl.isRefreshing())) {
                    srl.setRefreshing(false);
                }
                onPageFailed(reqPage);
                ToastUtil.getInstanc(context).showToast(error.toString());
            }
        });
    }

    /**
     * Same handling as v2DeviceListByBD, but against the non-BD device list request.
     */
    private void v2DeviceList() {
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        if (!StringUtil.isEmpty(status)) {
            param.put("status", status);
        }
        final int reqPage = page;
        DeviceModelFactory.getInstance(context).v2DeviceList(param, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                if ((srl != null) && (srl.isRefreshing())) {
                    srl.setRefreshing(false);
                }
                if (code == 200) {
                    if (object != null) {
                        List<ShopDevice> data = (List<ShopDevice>) object;
                        if (data.size() > 0) {
                            if (reqPage == 0) {
                                deviceList.clear();
                                deviceAdapter.setNewData(data);
                            } else {
                                deviceAdapter.addData(data);
                            }
                            if (data.size() < 15) {
                                deviceAdapter.loadMoreEnd(true);
                            } else {
                                deviceAdapter.loadMoreComplete();
                            }
                            deviceList.addAll(data);
                        } else {
                            if (reqPage != 0) {
                                deviceAdapter.loadMoreEnd(true);
                            } else {
                                deviceAdapter.setNewData(null);
                            }
                        }
                        if (deviceAdapter.getData().size() == 0) {
                            if (empty_rl != null) empty_rl.setVisibility(View.VISIBLE);
                        } else {
                            if (empty_rl != null) empty_rl.setVisibility(View.GONE);
                        }
                    }
                } else {
                    onPageFailed(reqPage);
                    ToastUtil.getInstanc(context).showToast(object.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                if ((srl != null) && (srl.isRefreshing())) {
                    srl.setRefreshing(false);
                }
                onPageFailed(reqPage);
                ToastUtil.getInstanc(context).showToast(error.toString());
            }
        });
    }

    /**
     * The device screens' "updateDeviceList" event reloads the first page on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        // Only this data value triggers a reload; any other MsgEvent is ignored.
        if ("updateDeviceList".equals(event.getData())) {
            obtainData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops holding this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result reloads, and 1002 is the request code used for the partner
        // screen.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
            case 1002:
                obtainData();
                break;
            }
        }
    }
}
