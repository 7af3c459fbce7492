/*
 * Shows a shop's devices as a paged list with pull-to-refresh and load-more, and opens
 * DeviceBindActivity to add devices. initView reads shopId and an optional type filter and starts
 * the first load. In parallel it fetches device types and board types into deviceTypes and boards,
 * which are passed as extras when the add button is tapped. Every page request goes through
 * v2DeviceList, with page as shared state: a refresh or a matching updateDeviceList event resets
 * it to 0, load-more increments it, and onPageFailed steps it back. Without a shopId, obtainData
 * makes no request.
 */
package com.lanreren.fmstore.activity;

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
import com.lanreren.fmstore.adapter.DeviceListAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.DeviceType;
import com.lanreren.fmstore.bean.DeviceTypeInfo;
import com.lanreren.fmstore.bean.DeviceTypeV2;
import com.lanreren.fmstore.bean.ShopDevice;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.DeviceModelFactory;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.tamic.novate.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备列表界面.
 */
public class DeviceBindH5Activity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.rv_device)
    RecyclerView rv_device;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    /**
     * Running copy of the loaded rows, cleared on page 0 and appended to per page; the display and
     * the empty view use the adapter's own data instead.
     */
    private List<ShopDevice> deviceList;
    private DeviceListAdapter deviceListAdapter;
    /**
     * Zero-based index of the most recently requested page.
     */
    private int page;
    private Intent intent;
    private String shopId;
    /**
     * Optional filter; when empty it is not sent.
     */
    private String type;
    /** The device types and the types that carry a collection QR, for DeviceBindActivity's rows. */
    private ArrayList<DeviceType> deviceTypes = new ArrayList<>();
    /**
     * Both lists start empty and fill only when their responses arrive, so opening the bind screen
     * before then passes empty lists and no type can be picked.
     */
    private ArrayList<Integer> boards = new ArrayList<>();

    @Override
    public int setContentView() {
        return R.layout.activity_device_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        title_tv.setText("设备列表");
        empty_tv.setText("暂无设备~");
        empty_iv.setImageResource(R.drawable.empty_content);
        srl.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light);
        // A pull goes through obtainData and so restarts from page 0.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                obtainData();
            }
        });
        type = "";
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        if (getIntent().hasExtra("shopId")) {
            shopId = getIntent().getStringExtra("shopId");
        }
        initAdapter();
        obtainData();
        loadDeviceTypes();
    }

    /**
     * The two requests run independently and append to the lists; their failures are ignored. Each
     * v2 type's id becomes DeviceType.type and its type string becomes the name, the two fields
     * DeviceBindActivity's picker copies into a row.
     */
    private void loadDeviceTypes() {
        DeviceModelFactory.getInstance(context).v2DeviceType(new HashMap<>(), new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (code == 200 && data != null) {
                    for (DeviceTypeV2 typeV2 : (List<DeviceTypeV2>) data) {
                        DeviceType deviceType = new DeviceType();
                        deviceType.type = typeV2.id;
                        deviceType.name = typeV2.type;
                        deviceTypes.add(deviceType);
                    }
                }
            }

            @Override
            public void onFailure(Object error) {
            }
        });
        DeviceModelFactory.getInstance(context).deviceTypeInfo(new HashMap<>(), new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                // board_list is checked for null because addAll would throw on it.
                if (code == 200 && data != null && ((DeviceTypeInfo) data).board_list != null) {
                    boards.addAll(((DeviceTypeInfo) data).board_list);
                }
            }

            @Override
            public void onFailure(Object error) {
            }
        });
    }

    /**
     * 设备列表Adapter.
     */
    private void initAdapter() {
        deviceList = new ArrayList<>();
        deviceListAdapter = new DeviceListAdapter(this);
        rv_device.setLayoutManager(new LinearLayoutManager(context));
        rv_device.setAdapter(deviceListAdapter);
        // Load-more advances page before requesting, so v2DeviceList asks for the next page;
        // onPageFailed steps back if that request fails.
        deviceListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                page = page + 1;
                v2DeviceList();
            }
        }, rv_device);
    }

    /**
     * 数据请求.
     */
    private void obtainData() {
        // When offline: a toast, the spinner stopped, and no request.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.getInstanc(context).showToast(R.string.network_is_enable);
            if (srl != null) {
                srl.setRefreshing(false);
            }
            return;
        }
        // Turns the spinner on when the load did not start from a pull.
        if (srl != null && !srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
        // requestData runs 200 ms later through a Handler on the calling thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestData();
            }
        }, 200);
    }

    /**
     * 发送网络请求.
     */
    private void requestData() {
        // page resets to 0 so the list is replaced, not appended to.
        if (!StringUtil.isEmpty(shopId)) {
            page = 0;
            v2DeviceList();
        }
    }

    /**
     * Handles only load-more failures (reqPage above 0): page steps back one if it still equals
     * the failed page, so the next load-more retries that page. Example: page 2 fails while page
     * is 2, so page becomes 1 and the next load-more asks for 2 again. A failed page 0 leaves page
     * at 0.
     */
    private void onPageFailed(int reqPage) {
        if (reqPage > 0) {
            if (page == reqPage) {
                page = page - 1;
            }
            deviceListAdapter.loadMoreFail();
        }
    }

    /**
     * 设备列表.
     */
    private void v2DeviceList() {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("shop_id", shopId);
        if (!StringUtil.isEmpty(type)) {
            params.put("type", type);
        }
        // reqPage keeps the requested page for the callback, because page may change before the
        // response arrives.
        final int reqPage = page;
        DeviceModelFactory.getInstance(context).v2DeviceList(params, new OnReqResultListener() {

            @Override
            public void onSuccess(int code, Object args) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                if (code == 200) {
                    // A 200 response with null args changes nothing beyond stopping the spinner.
                    if (args != null) {
                        List<ShopDevice> list = (List<ShopDevice>) args;
                        if (list.size() > 0) {
                            // Page 0 replaces the adapter's data; later pages append to it.
                            if (reqPage == 0) {
                                deviceList.clear();
                                deviceListAdapter.setNewData(list);
                            } else {
                                deviceListAdapter.addData(list);
                            }
                            // Fewer than 15 rows is taken as the last page: 7 rows end load-more,
                            // while 15 rows leave it open for another request.
                            if (list.size() < 15) {
                                deviceListAdapter.loadMoreEnd(true);
                            } else {
                                deviceListAdapter.loadMoreComplete();
                            }
                            deviceList.addAll(list);
                        } else {
                            // An empty later page ends load-more; an empty first page clears the
                            // adapter.
                            if (reqPage != 0) {
                                deviceListAdapter.loadMoreEnd(true);
                            } else {
                                deviceListAdapter.setNewData(null);
                            }
                        }
                        // The empty view follows the adapter's data, so it reflects appended pages
                        // too.
                        if (deviceListAdapter.getData().size() == 0) {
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
                    // Non-200 codes are handled like a failure, with args shown as the message.
                    onPageFailed(reqPage);
                    ToastUtil.getInstanc(context).showToast(args.toString());
                }
            }

            @Override
            public void onFailure(Object args) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                onPageFailed(reqPage);
                ToastUtil.getInstanc(context).showToast(args.toString());
            }

        });
    }

    @OnClick({R.id.left_iv, R.id.right_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_iv:
                // The shopId extra makes DeviceBindActivity bind on the server itself rather than
                // return a result, and it is started without a result request.
                intent = new Intent(context, DeviceBindActivity.class);
                intent.putExtra("shopId", shopId);
                intent.putExtra("device_type_list", deviceTypes);
                intent.putExtra("board_list", boards);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * EventBus 接收消息
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        // Calls v2DeviceList directly from page 0, so the request skips the
        // network check and delay in obtainData.
        if ("updateDeviceList".equals(event.getData())) {
            page = 0;
            v2DeviceList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
