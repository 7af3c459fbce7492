/*
 * Shows one store device's details and lets the user unbind it. initView takes the device from the
 * "device" extra, or from the JSON "device_info" extra when opened with is_from_web. It uses
 * is_from_web and is_from_bd to show the unbind button, the "more" menu, or neither. initData
 * fills the fields and fetches device type info to decide whether the store-code row appears.
 * Unbinding goes through a confirmation dialog and then toUnbind, which calls the web or regular
 * endpoint. On success it posts "updateDeviceList", sets RESULT_OK and finishes.
 */
package com.lanreren.fmstore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.DeviceTag;
import com.lanreren.fmstore.bean.DeviceTypeInfo;
import com.lanreren.fmstore.bean.ShopDevice;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.DeviceModelFactory;
import com.lanreren.fmstore.net.ServiceModelFactory;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.widget.SelectItemPopupWindow;
import com.tamic.novate.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceDetailActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.device_name_tv)
    TextView device_name_tv;
    @BindView(R.id.device_sn_tv)
    TextView device_sn_tv;
    @BindView(R.id.qrcode_tv)
    TextView qrcode_tv;
    @BindView(R.id.shop_tv)
    TextView shop_tv;
    @BindView(R.id.mno_tv)
    TextView mno_tv;
    @BindView(R.id.device_tag_tv)
    TextView device_tag_tv;
    @BindView(R.id.qrcode_rl)
    RelativeLayout qrcode_rl;
    @BindView(R.id.tv_unbind)
    TextView tv_unbind;
    @BindView(R.id.tv_more)
    TextView tv_more;
    /**
     * Stays null if no usable extra was passed; initData then leaves every field as the layout set
     * it and sends no request.
     */
    private ShopDevice device;
    private SelectItemPopupWindow showPop;
    /**
     * Device type ids from the type-info response; only devices whose type is in this list show
     * the store-code row.
     */
    private List<Integer> boards;
    /**
     * isFromBD wins over isFromWeb: when both are true, both action buttons end up hidden.
     */
    private boolean isFromBD,isFromWeb;
    private DeviceTag deviceTag;

    @Override
    public int setContentView() {
        return R.layout.activity_device_detail;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent m) {

    }

    @Override
    public void initView() {
        title_tv.setText("设备查看");
        if (getIntent().hasExtra("device")) {
            device = (ShopDevice) getIntent().getSerializableExtra("device");
        }
        isFromWeb = getIntent().getBooleanExtra("is_from_web",false);
        isFromBD = getIntent().getBooleanExtra("is_from_bd",false);
        // In the web case, a present "device_info" JSON replaces any serialized "device" extra; if
        // it is absent, the serialized device (or null) is kept.
        if(isFromWeb){
            String deviceInfo = getIntent().getStringExtra("device_info");
            if(deviceInfo!=null) device = new Gson().fromJson(deviceInfo, ShopDevice.class);
            tv_more.setVisibility(View.VISIBLE);
            tv_unbind.setVisibility(View.GONE);
        }else {
            tv_more.setVisibility(View.GONE);
            tv_unbind.setVisibility(View.VISIBLE);
        }
        // Runs after the web/non-web branch so that it overrides whatever that branch made
        // visible.
        if(isFromBD){
            tv_more.setVisibility(View.GONE);
            tv_unbind.setVisibility(View.GONE);
        }
        initData();
        initPop();
    }



    /**
     * The popup lists one entry. Selection is matched by its text, so the label added to moreList
     * and the case label must stay identical, or the tap does nothing.
     */
    private void initPop() {
        final List<String> moreList = new ArrayList<>();
        moreList.add("解绑设备");
        showPop = new SelectItemPopupWindow(context);
        showPop.setData(moreList);
        showPop.setOnItemListener(new SelectItemPopupWindow.OnBottomListListener() {
            @Override
            public void onItemListener(int position) {
                showPop.dismiss();
                String message = moreList.get(position);
                switch (message){
                    case "解绑设备":
                        showDeviceDialog();
                        break;
                }
            }
        });
    }

    private void initData() {
        if(device!=null){
            device_name_tv.setText(device.device_name);
            device_sn_tv.setText(device.device_sn);
            shop_tv.setText(device.shop_name);
            if(StringUtil.isEmpty(device.mno)){
                mno_tv.setText("");
                mno_tv.setVisibility(View.GONE);
            }else {
                mno_tv.setText(device.mno);
                mno_tv.setVisibility(View.VISIBLE);
            }
            // Status drives the unbind button only in the regular entry: 1 gives an enabled
            // request button, 2 hides it, 3 shows a disabled "unbinding pending" label. Any other
            // status keeps the visible button with the layout's text.
            if(!isFromWeb && !isFromBD) {
                if (device.status == 1) {
                    tv_unbind.setEnabled(true);
                    tv_unbind.setText("申请解绑设备与门店");
                    tv_unbind.setVisibility(View.VISIBLE);
                } else if (device.status == 2) {
                    tv_unbind.setText("");
                    tv_unbind.setVisibility(View.GONE);
                } else if (device.status == 3) {
                    tv_unbind.setEnabled(false);
                    tv_unbind.setText("申请解绑中");
                    tv_unbind.setVisibility(View.VISIBLE);
                }
            }
            if(device.tag!=null){
                deviceTag = device.tag;
                device_tag_tv.setText(deviceTag.name);
            }else {
                // Without a tag, the label loses its chip background and padding. getDimension
                // returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid scaling it
                // a second time.
                device_tag_tv.setBackground(null);
                device_tag_tv.setPadding(0,0,0,0);
                float btnTextSize = getResources().getDimension(R.dimen.dp16);
                device_tag_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
            }
            deviceTypeInfo();
        }
    }

    /**
     * Sends an empty parameter map; the response is only used to decide whether the store-code row
     * is visible for this device's type.
     */
    private void deviceTypeInfo() {
        Map<String, Object> params = new HashMap<>();
        DeviceModelFactory.getInstance(context).deviceTypeInfo(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (code == 200) {
                    if (null != data) {
                        DeviceTypeInfo deviceTypeInfo = (DeviceTypeInfo) data;
                        boards = deviceTypeInfo.board_list;
                        int flag = 0;
                        // The flag becomes 1 if any listed id matches the device type. For
                        // example, boards [3, 5] and type 5 show the row with shop_code; an empty
                        // or null list hides it.
                        if(boards!=null && boards.size()>0){
                            for(Integer id:boards){
                                if(id==device.type) flag = 1;
                            }
                        }
                        if(flag==1) {
                            qrcode_rl.setVisibility(View.VISIBLE);
                            qrcode_tv.setText(device.shop_code);
                        }else {
                            qrcode_rl.setVisibility(View.GONE);
                            qrcode_tv.setText("");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object error) {
                // Skips the toast once the activity is finishing, so no error pops up after the
                // user has left the screen.
                if(!DeviceDetailActivity.this.isFinishing())
                ToastUtil.getInstanc(context).showToast(error.toString());
            }
        });
    }

    /**
     * Checks the network first, so no loading indicator appears when offline. The request runs 200
     * ms after showLoading, and each callback of the chosen endpoint calls hideLoading.
     */
    private void toUnbind() {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.getInstanc(context).showToast(R.string.network_is_enable);
            return;
        }

        showLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The web entry uses the serve endpoint, which unbinds at once; the regular entry
                // files an unbind request instead.
                if(isFromWeb) {
                    v2ServeUntiedDevice();
                }else {
                    v2UntiedDevice();
                }
            }
        }, 200L);
    }

    /**
     * With code 200 and non-null data, it marks the button as pending, notifies list screens via
     * EventBus, and returns RESULT_OK to the caller. With code 200 and null data, it only hides
     * the loading indicator.
     */
    private void v2UntiedDevice() {
        if(device==null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("device_id",device.id);
        ServiceModelFactory.getInstance(context).v2UntiedDevice(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                hideLoading();
                if(code==200){
                    if(data!=null){
                        tv_unbind.setEnabled(false);
                        tv_unbind.setText("申请解绑中");
                        ToastUtil.getInstanc(DeviceDetailActivity.this.context).showToast("申请已提交");
                        EventBus.getDefault().post(new MsgEvent("updateDeviceList"));
                        // setResult must come before finish so that the starting activity receives
                        // RESULT_OK.
                        DeviceDetailActivity.this.setResult(RESULT_OK);
                        finish();
                    }
                }else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                hideLoading();
                ToastUtil.getInstanc(context).showToast(error.toString());
            }
        });
    }

    /**
     * Same flow as v2UntiedDevice but on the serve endpoint. It shows an "unbound" message and
     * does not update the button, because the screen closes right away.
     */
    private void v2ServeUntiedDevice() {
        if(device==null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("device_id",device.id);
        ServiceModelFactory.getInstance(context).v2serveUntieAppropriateDevice(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                hideLoading();
                if(code==200){
                    if(data!=null){
                        ToastUtil.getInstanc(DeviceDetailActivity.this.context).showToast("解绑成功");
                        EventBus.getDefault().post(new MsgEvent("updateDeviceList"));
                        DeviceDetailActivity.this.setResult(RESULT_OK);
                        finish();
                    }
                }else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                hideLoading();
                ToastUtil.getInstanc(context).showToast(error.toString());
            }
        });
    }

    /**
     * One handler serves the back icon, the "more" text and the unbind button, told apart by view
     * id.
     */
    @OnClick({R.id.left_iv, R.id.tv_unbind, R.id.tv_more})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_more:
                showMoreDialog();
                break;
            case R.id.tv_unbind:
                showDeviceDialog();
                break;
        }

    }

    private void showMoreDialog() {
        if(showPop!=null) showPop.show();
    }

    /**
     * Both the unbind button and the popup entry lead here; only the positive button goes on to
     * toUnbind, and the negative button just closes the dialog.
     */
    private void showDeviceDialog() {
        new AlertDialog.Builder(context)
                .setMessage("是否确认解绑此设备？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toUnbind();
                    }
                })
                .show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
