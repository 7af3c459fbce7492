/*
 * Activates a device for a merchant. The screen shows the ShopDevice passed in the intent, loads
 * the merchant list and the device types that need a payment QR code, and submits a bind request.
 * The merchant picker, the scanner and the tag screen each write back into the shared device,
 * deviceTag and shop code field. haveShop, set by the type lookup, decides whether a QR code is
 * shown, checked and sent. A successful bind posts an "updateDeviceList" event and closes the
 * screen.
 */
package com.lanreren.fmstore.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.DeviceTag;
import com.lanreren.fmstore.bean.DeviceTypeInfo;
import com.lanreren.fmstore.bean.ShopDevice;
import com.lanreren.fmstore.bean.ShopManage;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.DeviceModelFactory;
import com.lanreren.fmstore.net.ServiceModelFactory;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.widget.SelectShopPopByService;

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
 * 设备激活
 */
public class DeviceActiveActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.device_name_tv)
    TextView device_name_tv;
    @BindView(R.id.device_sn_tv)
    TextView device_sn_tv;
    @BindView(R.id.shop_tv)
    TextView shop_tv;

    @BindView(R.id.device_tag_tv)
    TextView device_tag_tv;

    @BindView(R.id.shop_code_rl)
    RelativeLayout shop_code_rl;
    @BindView(R.id.shop_code_et)
    EditText shop_code_et;

    /**
     * True when the screen is launched with "is_from_bd"; this adds type BD to the merchant query.
     */
    private boolean isFromBD;

    private DeviceTag deviceTag;
    /**
     * The device being activated. The picker and checkData overwrite its shop_id and shop_code
     * before they are sent. It stays null when the intent has no "device" extra.
     */
    private ShopDevice device;

    /**
     * Set only by deviceTypeInfo and false until that request succeeds, so before then the QR code
     * is neither required nor sent.
     */
    private boolean haveShop;
    private List<Integer> boards;

    /**
     * Item clicks in the picker index into this list, so it must hold the merchants in the order
     * last handed to shopPop.
     */
    private List<ShopManage> shopList;
    private SelectShopPopByService shopPop;

    /**
     * Reused for every screen this activity starts.
     */
    private Intent intent;

    @Override
    public int setContentView() {
        return R.layout.activity_device_active;
    }

    @Override
    public void initView() {
        title_tv.setText("设备激活");

        isFromBD = getIntent().getBooleanExtra("is_from_bd", false);

        if (getIntent().hasExtra("device")) {
            device = (ShopDevice) getIntent().getSerializableExtra("device");
        }

        // initShopDialog creates shopList and shopPop, which the merchant callback fills, so it
        // has to run before v2ShopList.
        initData();
        initShopDialog();

        v2ShopList();
    }

    private void initData() {
        if (device != null) {
            device_name_tv.setText(device.device_name);
            device_sn_tv.setText(device.device_sn);
            shop_tv.setText(device.shop_name);

            // The tag label and deviceTag are set only when the device already carries a tag;
            // otherwise the layout's default text stays.
            if (device.tag != null) {
                deviceTag = device.tag;

                device_tag_tv.setText(deviceTag.name);
            }

            // The type lookup runs only when a device is present, so without one haveShop stays
            // false.
            deviceTypeInfo();
        }
    }

    /**
     * 设备支持收款类型
     */
    private void deviceTypeInfo() {
        HashMap<String, Object> map = new HashMap<>();
        //发起网络请求
        DeviceModelFactory.getInstance(context).deviceTypeInfo(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int reqCode, Object result) {
                if (reqCode == 200) {
                    if (result != null) {
                        DeviceTypeInfo deviceTypeInfo = (DeviceTypeInfo) result;

                        boards = deviceTypeInfo.board_list;

                        haveShop = false;
                        // Scans the whole board list, and haveShop becomes true if any entry
                        // equals device.type. For example, a list of 3 and 5 with a device type of
                        // 5 shows the QR code row.
                        if (boards != null && boards.size() > 0) {
                            for (Integer board : boards) {
                                if (board == device.type) {
                                    haveShop = true;
                                }
                            }
                        }

                        if (haveShop) {
                            shop_code_rl.setVisibility(View.VISIBLE);

                            // A code already stored on the device prefills the field; an empty one
                            // leaves whatever was typed or scanned.
                            if (!StringUtil.isEmpty(device.shop_code)) {
                                shop_code_et.setText(device.shop_code);
                            }
                        } else {
                            shop_code_rl.setVisibility(View.GONE);

                            // Hiding the row also empties the field, so no stale code is left in
                            // it.
                            shop_code_et.setText("");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object result) {
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }
        });
    }

    @OnClick({R.id.left_iv, 2131363396, R.id.bind_shop_rl, R.id.scan_shop_iv, R.id.device_tag_rl, R.id.tv_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv: {
                finish();
            }
            break;
            case R.id.device_tag_rl: {
                intent = new Intent(context, DeviceActiveTagActivity.class);
                intent.putExtra("deviceTag", deviceTag);
                // Request code 201 brings the chosen tag back to onActivityResult.
                startActivityForResult(intent, 201);
            }
            break;
            case R.id.scan_shop_iv: {
                getScanPermissions();
            }
            break;
            case R.id.bind_shop_rl: {
                // Focus is cleared and the keyboard closed before the picker opens. Each tap
                // toggles the picker, and nothing happens until merchants have loaded.
                shop_code_et.clearFocus();
                closeInputMethod(v);

                if (shopList != null && shopList.size() > 0) {
                    if (shopPop.isShowing()) {
                        shopPop.dismiss();
                    } else {
                        shopPop.show();
                    }
                }
            }
            break;
            case R.id.tv_commit: {
                // The commit proceeds only when checkData passes.
                if (checkData()) {
                    toCommit();
                }
            }
            break;
        }
    }

    private void initShopDialog() {
        shopList = new ArrayList<>();

        shopPop = new SelectShopPopByService(context);
        shopPop.setTitle("商户选择");

        SelectShopPopByService.OnBottomListListener listListener = new SelectShopPopByService.OnBottomListListener() {
            @Override
            public void onItemListener(int position) {
                // position indexes shopList, which is the same data last handed to the picker.
                ShopManage shop = shopList.get(position);

                // The label is the alias, plus the mno in brackets on a second line when present.
                // For example, alias "A" with mno "88" shows "A\n(88)".
                StringBuilder sb = new StringBuilder().append(shop.merchant_alias);

                if (!StringUtil.isEmpty(shop.mno)) {
                    sb.append("\n").append("(").append(shop.mno).append(")");
                }

                shop_tv.setText(sb.toString());

                // Writes the choice into device.shop_id, which checkData and v2BindDevice read.
                device.shop_id = shop.id;
            }
        };
        shopPop.setOnItemListener(listListener);
    }

    /**
     * 获取商户
     */
    private void v2ShopList() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", -1);
        // Type BD is sent only for a BD launch, and bd_user_id only when the device carries a
        // bd_id.
        if (isFromBD) {
            map.put("type", "BD");
        }
        if (device != null && !StringUtil.isEmpty(device.bd_id)) {
            map.put("bd_user_id", device.bd_id);
        }
        //发起网络请求
        ServiceModelFactory.getInstance(context).v2ShopList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int reqCode, Object result) {
                if (reqCode == 200) {
                    if (result != null) {
                        List<ShopManage> shopManages = (List<ShopManage>) result;

                        // The old merchants are replaced by the response. An empty response leaves
                        // the list empty, so tapping the shop row does nothing, and the picker
                        // data is refreshed only for a non-empty list.
                        shopList.clear();
                        shopList.addAll(shopManages);

                        if (shopList.size() > 0 && shopPop != null) {
                            shopPop.setShopData(shopList);
                        }
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }

            @Override
            public void onFailure(Object result) {
                ToastUtil.getInstanc(context).showToast(result.toString());
            }
        });
    }

    /**
     * 参数检查
     */
    private boolean checkData() {
        if (haveShop) {
            // Reads the typed code into the device first, so v2BindDevice sends exactly what
            // passed this check.
            device.shop_code = shop_code_et.getText().toString().trim();
            if (StringUtil.isEmpty(device.shop_code)) {
                ToastUtil.getInstanc(context).showToast("请输入收款二维码");
                return false;
            }
        }

        // A shop id that is empty by StringUtil.isEmpty or equal to "0" counts as no merchant
        // bound.
        if (StringUtil.isEmpty(device.shop_id) || "0".equals(device.shop_id)) {
            ToastUtil.getInstanc(context).showToast("请绑定商户");
            return false;
        }

        return true;
    }

    /**
     * 提交数据
     */
    private void toCommit() {
        showLoading();

        // The Handler is created on the calling thread's looper, so v2BindDevice runs on that
        // thread about 200 ms after the loading indicator is shown.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                v2BindDevice();
            }
        };
        handler.postDelayed(runnable, 200);
    }

    /**
     * 绑定设备
     */
    private void v2BindDevice() {
        Map<String, Object> map = new HashMap<>();

        map.put("shop_id", device.shop_id);

        // device_list is a JSON array holding one object and is sent as a string. For example,
        // type 5, sn "S1" and code "Q" give [{"type":5,"device_sn":"S1","qr_code":"Q"}].
        JSONArray array = new JSONArray();

        JSONObject dev = new JSONObject();
        try {
            dev.put("type", device.type);
            dev.put("device_sn", device.device_sn);

            if (haveShop && !StringUtil.isEmpty(device.shop_code)) dev.put("qr_code", device.shop_code);

            array.put(dev);
        } catch (Exception e) {
            e.printStackTrace();
        }

        map.put("device_list", String.valueOf(array));
        //发起网络请求
        ServiceModelFactory.getInstance(context).v2BindDevice(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int reqCode, Object result) {
                if (!isFinishing()) {
                    hideLoading();
                }

                // The screen closes only when a 200 response carries a result. The MsgEvent
                // announces the change to EventBus subscribers before finish.
                if (reqCode == 200) {
                    if (result != null) {
                        ToastUtil.getInstanc(context).showToast(result.toString());

                        EventBus.getDefault().post(new MsgEvent("updateDeviceList"));

                        finish();
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }

            @Override
            public void onFailure(Object result) {
                if (!isFinishing()) {
                    hideLoading();
                }

                ToastUtil.getInstanc(context).showToast(result.toString());
            }
        });
    }

    /**
     * 获取Scan权限
     */
    private void getScanPermissions() {
        // Below Android 6.0 the camera permission is granted at install, so the scanner opens
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //拥有Camera权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                toStoreScan();
            } else {
                //请求相机权限
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1001);
            }
        } else {
            toStoreScan();
        }
    }

    // 回调函数，参数permissions指示授权哪些权限，而grantResults表示授权结果。
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1001) {
            // Succeeds if any result entry pairs CAMERA with PERMISSION_GRANTED. An empty result
            // array counts as refused and leads to showCameraDialog.
            boolean isAllInit = false;

            for (int i = 0; i < grantResults.length; i++) {
                LogUtil.e("=======permissions=======" + permissions[i]);
                if (permissions[i].equals(Manifest.permission.CAMERA)
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    isAllInit = true;
                }
            }

            if (isAllInit) {
                toStoreScan();
            } else {
                showCameraDialog();
            }
        }
    }

    /**
     * 扫一扫
     */
    private void toStoreScan() {
        intent = new Intent(context, StoreScanActivity.class);
        intent.putExtra("flag", "shop_code");
        // Passes flag "shop_code" to the scanner, and request code 101 brings the scanned code
        // back to onActivityResult.
        startActivityForResult(intent, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 101 is the scanner and 201 the tag screen; results other than RESULT_OK are ignored.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();

                if (bundle != null) {
                    String shop_code = bundle.getString("shop_code");

                    // The scanned code only fills the field; it reaches the device when checkData
                    // reads it at commit.
                    shop_code_et.setText(shop_code);
                }
            }
        } else if (requestCode == 201) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();

                if (bundle != null) {
                    // deviceTag is replaced as soon as the result arrives, while the label changes
                    // only after v2DeviceTagSet gets a 200.
                    deviceTag = (DeviceTag) bundle.getSerializable("deviceTag");

                    if (device != null && deviceTag != null) {
                        v2DeviceTagSet();
                    }
                }
            }
        }
    }

    /**
     * 标签设置
     */
    private void v2DeviceTagSet() {
        Map<String, Object> map = new HashMap<>();
        map.put("device_id", device.id);
        map.put("tag_id", deviceTag.id);
        //发起网络请求
        DeviceModelFactory.getInstance(context).v2DeviceTagSet(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int reqCode, Object result) {
                if (reqCode == 200) {
                    // The null check skips the label update if the view field has already been
                    // cleared.
                    if (device_tag_tv != null) {
                        device_tag_tv.setText(deviceTag.name);
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }

            @Override
            public void onFailure(Object result) {
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        event.getData();
    }
}
