/*
 * Lets the user fill in a list of devices row by row, then either hands the list back to the
 * caller or submits it for a shop. Rows live in DeviceBindAdapter. MsgEvents carrying a row
 * position arrive through onEvent, which stores the position in posi and routes to the type picker
 * or to a camera-permission check followed by the scan screen. Picker selections and scan results
 * are written into the row at posi, so an event must set posi before either comes back. On confirm
 * without a shopId, backByData validates the rows and returns them via setResult; with a shopId,
 * isFullByShopId validates them and bindDevice sends them to the server. A row whose type is
 * listed in boards needs name, device_sn and qr_code; any other row needs name and device_sn.
 */
package com.lanreren.fmstore.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.DeviceBindAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.DeviceInfo;
import com.lanreren.fmstore.bean.DeviceType;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设备绑定界面.
 */
public class DeviceBindActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.rv_device)
    RecyclerView rv_device;

    /**
     * Options for the type picker, taken from the device_type_list extra; when the extra is absent
     * this stays null and showDeviceType opens nothing.
     */
    private List<DeviceType> device_type_list;
    private OptionsPickerView pvType;
    /**
     * Starting rows: the device_list extra, or one blank row when no list is given.
     */
    private List<DeviceInfo> deviceList;
    /**
     * Snapshot of the adapter's rows taken by isFullData or isFullByShopId; backByData and
     * bindDevice read it, so a validation call must run first.
     */
    private List<DeviceInfo> devices;
    /**
     * Device types that also require qr_code; may stay null, in which case no row needs one.
     */
    private List<Integer> boards;
    private DeviceBindAdapter deviceBindAdapter;
    /**
     * Row index from the last event; the picker listener and onActivityResult write into this row.
     */
    private int posi;
    /**
     * Name of the last event; toStoreScan reads it to decide which scan to start, including after
     * the permission prompt returns.
     */
    private String msg;
    private Intent intent;
    private String shopId;
    /**
     * Scratch flag recomputed for each row checked: true when the row's type is listed in boards.
     */
    private boolean haveShop;

    /**
     * 设备类型选择监听.
     */
    private OnOptionsSelectListener listener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            if (device_type_list == null || device_type_list.size() == 0) {
                return;
            }
            // options1 indexes device_type_list because initDeviceTypePicker gives the picker that
            // same list; the chosen type and name overwrite the row at posi.
            DeviceType deviceType = device_type_list.get(options1);
            deviceBindAdapter.getList().get(posi).type = deviceType.type;
            deviceBindAdapter.getList().get(posi).name = deviceType.name;
            deviceBindAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public int setContentView() {
        return R.layout.activity_device_bind;
    }

    @Override
    public void initView() {
        title_tv.setText("设备绑定");
        if (getIntent().hasExtra("shopId")) {
            shopId = getIntent().getStringExtra("shopId");
        }
        // Without a device_list extra the screen starts with one blank row of type 0, so the form
        // is never empty on first show.
        if (getIntent().hasExtra("device_list")) {
            deviceList = (List<DeviceInfo>) getIntent().getSerializableExtra("device_list");
        } else {
            deviceList = new ArrayList<>();
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.type = 0;
            deviceInfo.name = "";
            deviceInfo.device_sn = "";
            deviceList.add(deviceInfo);
        }
        if (getIntent().hasExtra("device_type_list")) {
            device_type_list = (List<DeviceType>) getIntent().getSerializableExtra("device_type_list");
        }
        if (getIntent().hasExtra("board_list")) {
            boards = (List<Integer>) getIntent().getSerializableExtra("board_list");
        }
        // boards may be null here. Later code reads rows back through the adapter's getList, not
        // through deviceList.
        deviceBindAdapter = new DeviceBindAdapter(this, deviceList, boards);
        rv_device.setLayoutManager(new LinearLayoutManager(context));
        rv_device.setAdapter(deviceBindAdapter);
    }

    @OnClick({R.id.left_iv, R.id.tv_sure})
    public void onClick(View view) {
        // Without a shopId the screen works as a form for its caller: back and confirm both go
        // through backByData, so an incomplete list keeps the screen open. With a shopId, back
        // simply closes and confirm validates the rows, then binds them on the server.
        switch (view.getId()) {
            case R.id.left_iv:
                if (StringUtil.isEmpty(shopId)) {
                    backByData();
                } else {
                    finish();
                }
                break;
            case R.id.tv_sure:
                if (StringUtil.isEmpty(shopId)) {
                    backByData();
                } else {
                    if (isFullByShopId()) {
                        bindDevice();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Complete rows are returned as device_list with RESULT_OK; when there are no rows it finishes
     * without setting a result. If validation fails but the only row is entirely blank, an empty
     * list is returned so the caller can leave the default row behind. Example: one row of a type
     * not in boards, with name and device_sn both empty, returns an empty list; the same row with
     * a name set shows the toast and the screen stays open.
     */
    private void backByData() {
        if (isFullData()) {
            if (devices != null && devices.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("device_list", (Serializable) devices);
                intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
            }
            finish();
        } else if (devices.size() == 1) {
            haveShop = false;
            if (boards != null && boards.size() > 0) {
                for (Integer type : boards) {
                    if (type == devices.get(0).type) {
                        haveShop = true;
                    }
                }
            }
            if (haveShop) {
                // For a board type, the row counts as blank only if qr_code is empty too.
                if (StringUtil.isEmpty(devices.get(0).name) && StringUtil.isEmpty(devices.get(0).device_sn) && StringUtil.isEmpty(devices.get(0).qr_code)) {
                    // The caller receives a new empty list, not the blank row.
                    List<DeviceInfo> devices = new ArrayList<>();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("device_list", (Serializable) devices);
                    intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.getInstanc(context).showToast("请完善设备信息");
                }
            } else {
                if (StringUtil.isEmpty(devices.get(0).name) && StringUtil.isEmpty(devices.get(0).device_sn)) {
                    List<DeviceInfo> devices = new ArrayList<>();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("device_list", (Serializable) devices);
                    intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.getInstanc(context).showToast("请完善设备信息");
                }
            }
        } else {
            ToastUtil.getInstanc(context).showToast("请完善设备信息");
        }
    }

    /**
     * True when every row has its required fields, and also when there are no rows; false when a
     * row is missing one or the adapter is null. Membership in boards is found by scanning the
     * whole list and comparing each unboxed Integer with the row's type.
     */
    private boolean isFullData() {
        boolean isFull = true;
        if (deviceBindAdapter != null) {
            deviceBindAdapter.notifyDataSetChanged();
            devices = deviceBindAdapter.getList();
            if (devices != null && devices.size() > 0) {
                for (DeviceInfo bean : devices) {
                    haveShop = false;
                    if (boards != null && boards.size() > 0) {
                        for (Integer type : boards) {
                            if (type == bean.type) {
                                haveShop = true;
                            }
                        }
                    }
                    if (haveShop) {
                        if (StringUtil.isEmpty(bean.name) || StringUtil.isEmpty(bean.device_sn) || StringUtil.isEmpty(bean.qr_code)) {
                            isFull = false;
                            break;
                        }
                    } else {
                        if (StringUtil.isEmpty(bean.name) || StringUtil.isEmpty(bean.device_sn)) {
                            isFull = false;
                            break;
                        }
                    }
                }
            }
        } else {
            isFull = false;
        }
        return isFull;
    }

    /**
     * Applies the same per-row rule as isFullData, but also rejects an empty list and shows a
     * toast at the first failure, so onClick needs only the boolean. Example: with boards [2], a
     * type 2 row with name and device_sn but no qr_code fails; the same row as type 1 passes.
     */
    private boolean isFullByShopId() {
        if (deviceBindAdapter != null) {
            deviceBindAdapter.notifyDataSetChanged();
            devices = deviceBindAdapter.getList();
            if (devices != null) {
                if (devices.size() <= 0) {
                    ToastUtil.getInstanc(context).showToast("暂无设备");
                    return false;
                } else {
                    for (DeviceInfo bean : devices) {
                        haveShop = false;
                        if (boards != null && boards.size() > 0) {
                            for (Integer type : boards) {
                                if (type == bean.type) {
                                    haveShop = true;
                                }
                            }
                        }
                        if (haveShop) {
                            if (StringUtil.isEmpty(bean.name) || StringUtil.isEmpty(bean.device_sn) || StringUtil.isEmpty(bean.qr_code)) {
                                ToastUtil.getInstanc(context).showToast("请完善设备信息");
                                return false;
                            }
                        } else {
                            if (StringUtil.isEmpty(bean.name) || StringUtil.isEmpty(bean.device_sn)) {
                                ToastUtil.getInstanc(context).showToast("请完善设备信息");
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Sends shop_id plus device_list, a JSON array string holding type, device_sn and, when
     * present, qr_code for each row; the row name is not sent. With no rows the device_list
     * parameter is left out.
     */
    private void bindDevice() {
        Map<String, Object> params = new HashMap<>();
        params.put("shop_id", shopId);
        if (devices != null && devices.size() > 0) {
            JSONArray array = new JSONArray();
            for (DeviceInfo bean : devices) {
                JSONObject obj = new JSONObject();
                // JSONObject.put declares JSONException; a row that fails is logged and skipped,
                // and the remaining rows are still sent.
                try {
                    obj.put("type", bean.type);
                    obj.put("device_sn", bean.device_sn);
                    if (!StringUtil.isEmpty(bean.qr_code)) {
                        obj.put("qr_code", bean.qr_code);
                    }
                    array.put(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // String.valueOf yields the array's JSON text.
            params.put("device_list", String.valueOf(array));
        }
        showLoading();
        StoreModelFactory.getInstance(context).bindDevice(params, new OnReqResultListener() {

            @Override
            public void onSuccess(int code, Object args) {
                hideLoading();
                // Only code 200 counts as bound: updateDeviceList is posted on the default
                // EventBus, then this screen closes. Other codes show args as the message.
                if (code == 200) {
                    EventBus.getDefault().post(new MsgEvent("updateDeviceList"));
                    finish();
                } else {
                    ToastUtil.getInstanc(context).showToast(args.toString());
                }
            }

            @Override
            public void onFailure(Object args) {
                hideLoading();
                ToastUtil.getInstanc(context).showToast(args.toString());
            }

        });
    }

    /**
     * EventBus 接收消息
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        // msg is kept in a field because toStoreScan reads it later, possibly after the permission
        // request returns. Each event's object data is cast to the row index. scanDevice and
        // scanShop share the permission path and differ only inside toStoreScan.
        msg = event.getMsg();
        if ("showDeviceType".equals(msg)) {
            posi = (int) event.getObjectData();
            showDeviceType();
        }
        if ("scanDevice".equals(msg)) {
            posi = (int) event.getObjectData();
            getScanPermissions();
        }
        if ("scanShop".equals(msg)) {
            posi = (int) event.getObjectData();
            getScanPermissions();
        }
    }

    /**
     * 跳转二维码扫描界面.
     */
    private void toStoreScan() {
        // Request code 405 asks the scan screen for a device_sn and 406 asks for a shop_code;
        // onActivityResult uses the code to choose which row field to fill. Any other msg starts
        // nothing.
        if ("scanDevice".equals(msg)) {
            intent = new Intent(context, StoreScanActivity.class);
            intent.putExtra("flag", "device_sn");
            startActivityForResult(intent, 405);
        }
        if ("scanShop".equals(msg)) {
            intent = new Intent(context, StoreScanActivity.class);
            intent.putExtra("flag", "shop_code");
            startActivityForResult(intent, 406);
        }
    }

    /**
     * 拍照权限检查
     */
    private void getScanPermissions() {
        // Runtime permission requests exist from API 23; below that the camera permission is
        // granted at install, so the scan opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)//已有权限
            {
                toStoreScan();
            } else {//申请权限
                // The result arrives in onRequestPermissionsResult under request code 1001.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1001);
            }
        } else {
            toStoreScan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean permiss = false;
        // One granted CAMERA entry is enough to scan; a denial or an empty result array leaves
        // permiss false, and showCameraDialog is called instead.
        if (requestCode == 1001) {
            for (int i = 0; i < grantResults.length; i++) {
                LogUtil.e("===permissions===" + permissions[i]);
                if (permissions[i].equals(Manifest.permission.CAMERA)
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    permiss = true;
                }
            }
            if (permiss) {
                toStoreScan();
            } else {
                showCameraDialog();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are written into the row at posi, the row that sent the scan event; a cancelled
        // scan, missing extras or an empty string leave the row unchanged.
        if (requestCode == 405) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String device_sn = bundle.getString("device_sn");
                    if (deviceBindAdapter != null && !StringUtil.isEmpty(device_sn)) {
                        deviceBindAdapter.getList().get(posi).device_sn = device_sn;
                        deviceBindAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
        if (requestCode == 406) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String shop_code = bundle.getString("shop_code");
                    if (deviceBindAdapter != null && !StringUtil.isEmpty(shop_code)) {
                        // The shop code fills qr_code, the field isFullData requires for board
                        // types.
                        deviceBindAdapter.getList().get(posi).qr_code = shop_code;
                        deviceBindAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * A new picker is built on every call, attached inside device_rl and starting at option 0; its
     * selection goes to listener.
     */
    private void initDeviceTypePicker() {
        RelativeLayout bottom_bar = findViewById(R.id.device_rl);
        pvType = new OptionsPickerBuilder(context, listener)
                .setDecorView(bottom_bar)
                .setSubCalSize(18)
                .setCancelText("取消")
                .setCancelColor(getResources().getColor(R.color.color_212121))
                .setSubmitText("确定")
                .setSubmitColor(getResources().getColor(R.color.color_212121))
                .setContentTextSize(18)
                .setTextColorCenter(getResources().getColor(R.color.color_212121))
                .setLineSpacingMultiplier(1.8f)
                .setDividerColor(getResources().getColor(R.color.color_F5F5F5))
                .setSelectOptions(0)
                .setOutSideCancelable(true)
                .build();
        // Passing device_type_list here keeps the picker's indexes aligned with the list that
        // listener reads.
        pvType.setPicker(device_type_list);
        pvType.show();
    }

    /**
     * 选择设备类型
     */
    private void showDeviceType() {
        // With no types nothing opens, so listener never indexes an empty list through the picker.
        if (device_type_list != null && device_type_list.size() > 0) {
            initDeviceTypePicker();
        }

    }

    @Override
    protected void onDestroy() {
        // The picker is dismissed and dropped before the activity is torn down.
        if (pvType != null) {
            pvType.dismiss();
            pvType = null;
        }
        super.onDestroy();
    }
}
