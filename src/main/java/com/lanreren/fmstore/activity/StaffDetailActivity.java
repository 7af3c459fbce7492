/*
 * Shows one staff member and either adds them as an employee or manages an existing one. initView
 * reads the intent extras. With employee_id it fetches the stored employee and fills a read-only
 * form (type 2), where only the voice-broadcast switch and the delete button act. Otherwise, with
 * user_code, it builds the shop picker, loads the shop list and looks up the scanned user, filling
 * an editable form (type 1) whose confirm button calls addEmployee. Fields such as shop_id,
 * staffBean and is_broadcast carry state between the network callbacks and the click handlers, and
 * each successful change posts an "updateStaffManage" MsgEvent.
 */
package com.lanreren.fmstore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.StaffBean;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.EmployeeModelFactory;
import com.lanreren.fmstore.net.ScanModelFactory;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.DensityUtil;
import com.lanreren.fmstore.util.FileUtils;
import com.lanreren.fmstore.util.GlideUtil;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.QRCodeUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class StaffDetailActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.head_iv)
    ImageView head_iv;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.iv_code)
    ImageView iv_code;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.sb_voice)
    SwitchButton sb_voice;
    @BindView(R.id.shop_name_tv)
    TextView shop_name_tv;
    @BindView(R.id.shop_rl)
    RelativeLayout shop_rl;

    //选择店铺
    private OptionsPickerView pvShop;
    /**
     * Allocated only when user_code is present. obtainStoreList fills it, and the picker's
     * options1 index points into it.
     */
    private List<StoreBean> shopList;
    /**
     * Holds at most the one avatar URL and is handed to PhotoBrowserActivity as the full image
     * list.
     */
    private List<String> headList;
    /**
     * Set by scanGetUserInfo or getEmployeeDetail and null until one of them succeeds, which is
     * why the avatar click checks it.
     */
    private StaffBean staffBean;
    /**
     * Either 1 or 0, copied from the switch just before setBroadcast or addEmployee sends it.
     */
    private int is_broadcast;
    /**
     * The user_code query parameter taken from staffBean.code_url; when it is empty, a tap on the
     * code row shows the "no QR code" toast instead of the dialog.
     */
    private String qr_code;//二维码
    /**
     * Read from the intent. shop_id can later be overwritten by the single-shop auto-choice or by
     * the picker.
     */
    private String user_code, shop_id, employee_id;

    @Override
    public int setContentView() {
        return R.layout.activity_staff_detail;
    }

    @Override
    public void initView() {
        title_tv.setText("员工详情");

        // Each extra is read only if present, so a missing one leaves its field null.
        if (getIntent().hasExtra("user_code")) {
            user_code = getIntent().getStringExtra("user_code");
        }
        if (getIntent().hasExtra("shop_id")) {
            shop_id = getIntent().getStringExtra("shop_id");
        }
        if(getIntent().hasExtra("employee_id")){
            employee_id=getIntent().getStringExtra("employee_id");
        }
        headList = new ArrayList<>();

        // The list exists only in the scan flow; in the employee-detail flow shopList stays null,
        // and the shop_rl click checks for that.
        if (!StringUtil.isEmpty(user_code)) {
            shopList = new ArrayList<>();
        }
        // employee_id wins: when both ids are given, the detail path runs and no picker or shop
        // list is set up.
        if (!StringUtil.isEmpty(employee_id)){
            getEmployeeDetail();
        }else {
            if (!StringUtil.isEmpty(user_code)) {
                // The picker must be built before the store-list callback arrives, because that
                // callback fills pvShop only when it is non-null.
                initShopPicker();
                obtainStoreList();
                scanGetUserInfo();
            }
        }
    }

    private void obtainStoreList() {
        Map<String, Object> map = new HashMap<>();
        // Requests every shop with an empty parameter map.
        StoreModelFactory.getInstance(context).getShopListNew(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (code == 200 && data != null) {
                    shopList.clear();
                    shopList.addAll((List<StoreBean>) data);
                    // With exactly one shop, the row is disabled and that shop is chosen for the
                    // user, so the tv_sure check passes without the picker. With several, the
                    // picker gets the list, the name is cleared and an arrow icon invites a
                    // choice; shop_id keeps any intent value until the user picks.
                    if (pvShop != null && shopList.size() > 0) {
                        if (shopList.size() == 1) {
                            shop_rl.setEnabled(false);
                            shop_id=shopList.get(0).shop_id;
                            shop_name_tv.setText(shopList.get(0).shop_name);
                        } else {
                            shop_rl.setEnabled(true);
                            pvShop.setPicker(shopList);
                            shop_name_tv.setText("");
                            shop_name_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_enter, 0);
                        }
                    }
                }
            }

            // A failed request is ignored, so the shop row keeps its layout state.
            @Override
            public void onFailure(Object errorMsg) {

            }
        });
    }

    /**
     * 扫二维码获得员工信息
     */
    private void scanGetUserInfo() {
        Map<String, Object> map = new HashMap<>();
        // The scanned code is the only parameter.
        map.put("user_code", user_code);
        showLoading();
        ScanModelFactory.getInstance(context).scanGetUserInfo(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                // The loading indicator is touched only while the activity is still alive.
                if(!isFinishing()){
                    hideLoading();
                }
                // Any code other than 200 hides the confirm button, so a user who could not be
                // looked up cannot be added; the server's message is shown through
                // data.toString().
                if (code == 200) {
                    if (data != null) {
                        staffBean = (StaffBean) data;
                        fillData(1);
                    }
                } else {
                    tv_sure.setVisibility(View.GONE);
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object errorMsg) {
                if(!isFinishing()){
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(errorMsg.toString());
                }
            }
        });
    }

    /**
     * 获取员工详情接口
     */
    private void getEmployeeDetail(){
        Map<String,Object> map=new HashMap<>();
        // Both ids come straight from the intent.
        map.put("shop_id",shop_id);
        map.put("employee_id",employee_id);
        showLoading();
        EmployeeModelFactory.getInstance(context).getEmployeeDetail(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if(!isFinishing()){
                    hideLoading();
                }
                // A 200 with null data is handled like an error: confirm is hidden, and no toast
                // appears because there is no message.
                if(code==200&&data!=null){
                    staffBean= (StaffBean) data;
                    fillData(2);
                }else {
                    tv_sure.setVisibility(View.GONE);
                    if(data!=null){
                        ToastUtil.getInstanc(context).showToast(data.toString());
                    }
                }
            }

            @Override
            public void onFailure(Object errorMsg) {
                if(!isFinishing()){
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(errorMsg.toString());
                }
            }
        });
    }

    private void setBroadcast(){
        Map<String,Object> map=new HashMap<>();
        map.put("shop_id",shop_id);
        map.put("employee_id",employee_id);
        // Sends the state the switch listener just stored.
        map.put("is_broadcast",is_broadcast);
        showLoading();
        EmployeeModelFactory.getInstance(context).setBroadcast(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if(!isFinishing()){
                    hideLoading();
                }
                // The server's message is toasted on success and on error alike.
                ToastUtil.getInstanc(context).showToast(data.toString());
                if(code==200){
                    // On success the bean takes the new value, so a later failed toggle reverts
                    // the switch to it.
                    if(staffBean!=null){
                        staffBean.is_broadcast=is_broadcast;
                    }
                    EventBus.getDefault().post(new MsgEvent("updateStaffManage"));
                }else {
                    // On an error code the switch is reset to the last value the server accepted,
                    // held in staffBean.is_broadcast.
                    if(staffBean!=null){
                        if(staffBean.is_broadcast==1){
                            sb_voice.setChecked(true);
                        }else {
                            sb_voice.setChecked(false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object errorMsg) {
                if(!isFinishing()){
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(errorMsg.toString());
                    if(staffBean!=null){
                        if(staffBean.is_broadcast==1){
                            sb_voice.setChecked(true);
                        }else {
                            sb_voice.setChecked(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * type 1 is a scanned user being added (editable name, confirm button); type 2 is an existing
     * employee (read-only, delete button, live broadcast switch).
     */
    private void fillData(int type) {

        // headList is replaced only when an avatar exists; otherwise it keeps its earlier content.
        if (!StringUtil.isEmpty(staffBean.avatar)) {
            headList.clear();
            headList.add(staffBean.avatar);
        }
        GlideUtil.loadImageByHead(this, staffBean.avatar, head_iv);
        tv_mobile.setText(staffBean.mobile);

        String code_url = staffBean.code_url;
        if (!StringUtil.isEmpty(code_url)) {
            // Only http-style URLs are parsed. For example, a URL whose query holds user_code=abc
            // gives qr_code "abc", and the QR image is drawn from "abc", not from the whole URL.
            if (code_url.startsWith("http")) {
                qr_code = Uri.parse(code_url).getQueryParameter("user_code");
                if (!StringUtil.isEmpty(qr_code)) {
                    getQrCode(qr_code, iv_code);
                }
            }
        }

        if(type==1){
            // A new employee starts with broadcasting switched on; addEmployee reads the switch
            // when the user submits.
            sb_voice.setChecked(true);
            tv_delete.setVisibility(View.GONE);
            tv_sure.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(staffBean.name)) {
                et_name.setText("");
            } else {
                et_name.setText(staffBean.name);
                // Puts the cursor after the prefilled name.
                et_name.setSelection(et_name.getText().length());
            }
            et_name.setEnabled(true);
            et_name.setFocusable(true);
            et_name.setFocusableInTouchMode(true);
            et_name.requestFocus();

            // The keyboard is requested 200 ms after the focus request above, through a Handler
            // posted on the current thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInputMethod(et_name);
                }
            }, 200);
        }else if(type==2){
            et_name.setEnabled(false);
            // Opaque grey (0xff7b7b7b) shows the field cannot be edited.
            et_name.setTextColor(0xff7b7b7b);
            et_name.setText(staffBean.name);

            sb_voice.setEnableEffect(false);
            // The initial state is set before the listener is attached just below, so loading the
            // value does not send a setBroadcast request.
            if(staffBean.is_broadcast==1){
                sb_voice.setChecked(true);
            }else {
                sb_voice.setChecked(false);
            }
            sb_voice.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    // Every toggle records the new state and sends it to the server at once;
                    // setBroadcast reverts the switch if the request fails.
                    if(isChecked){
                        is_broadcast=1;
                    }else {
                        is_broadcast=0;
                    }
                    setBroadcast();
                }
            });

            shop_name_tv.setTextColor(0xff7b7b7b);
            shop_name_tv.setText(staffBean.shop_name);
            // An existing employee's shop cannot be changed here.
            shop_rl.setEnabled(false);

            tv_sure.setVisibility(View.GONE);
            tv_delete.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.left_iv, R.id.head_iv, R.id.tv_sure, R.id.code_rl, R.id.shop_rl, R.id.tv_delete})
    public void onClick(View view) {
        // One handler serves all six bound views, told apart by view id.
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.head_iv:
                // Avatar taps do nothing until a staff lookup has succeeded.
                if(staffBean==null){
                    return;
                }
                if (!TextUtils.isEmpty(staffBean.avatar)) {
                    Intent intent = new Intent(context, PhotoBrowserActivity.class);
                    intent.putExtra("curImageUrl", staffBean.avatar);
                    intent.putExtra("imageUrls", (Serializable) headList);
                    startActivity(intent);
                }
                break;
            case R.id.tv_sure:
                // The name is trimmed, so a name made only of spaces is rejected.
                String name = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.getInstanc(context).showToast("请输入员工姓名");
                    return;
                }
                // The shop can come from the intent, from the single-shop auto-choice or from the
                // picker.
                if (TextUtils.isEmpty(shop_id)) {
                    ToastUtil.getInstanc(context).showToast("请选择门店");
                    return;
                }
                addEmployee(name);
                break;
            case R.id.code_rl:
                // The action proceeds only when ClickUtil.isClick() returns true.
                if (ClickUtil.isClick()) {
                    if (!StringUtil.isEmpty(qr_code)) {
                        showQrCode();
                    } else {
                        ToastUtil.getInstanc(context).showToast("暂无二维码");
                    }
                }

                break;
            case R.id.shop_rl:
                // The keyboard is closed first so it does not cover the picker.
                et_name.clearFocus();
                closeInputMethod(et_name);
                // Opens the picker, or closes it when it is already open. Nothing happens when the
                // list is null (detail flow) or empty (no shops loaded).
                if (shopList != null && shopList.size() > 0) {
                    if (pvShop.isShowing()) {
                        pvShop.dismiss();
                    } else {
                        pvShop.show();
                    }
                }
                break;
            case R.id.tv_delete:
                showRemoveEmployeeDialog();
                break;
        }
    }

    /**
     * 显示二维码
     */
    private void showQrCode() {
        // Inflated without a parent, so the dialog window's size is set explicitly below.
        View view = LayoutInflater.from(this).inflate(R.layout.qr_code_view, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        ImageView qr_code_iv = view.findViewById(R.id.qr_code_iv);
        // Reuses the cached image file for qr_code or creates it.
        getQrCode(qr_code, qr_code_iv);
        dialog.show();

        // The size is applied after show(), on the dialog's window: a 224 dp square converted
        // through DensityUtil.dip2px.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(DensityUtil.dip2px(context, 224), DensityUtil.dip2px(context, 224));
        }
    }

    /**
     * 生成二维码
     *
     * @param code
     * @param qr_code_iv
     */
    private void getQrCode(String code, ImageView qr_code_iv) {
        // Empty codes draw nothing. Images are cached in FileUtils.getCodePath() under
        // code.hashCode() plus ".jpg"; a hash of -123 gives "-123.jpg".
        if (!StringUtil.isEmpty(code)) {
            String fileName = code.hashCode() + ".jpg";
            String filePath = FileUtils.getCodePath() + "/" + fileName;
            LogUtil.e("======filePath=========" + filePath);
            if (new File(filePath).exists()) {
                GlideUtil.loadImageView(context, filePath, qr_code_iv);
            } else {
                // Creates a 300×300 image with no logo; when createQRImage returns false the
                // ImageView is left unchanged.
                boolean qrImage = QRCodeUtil.createQRImage(code, 300, 300, null, filePath);
                if (qrImage) {
                    GlideUtil.loadImageView(context, filePath, qr_code_iv);
                }
            }
        }
    }

    /**
     * 是否删除该员工
     */
    private void showRemoveEmployeeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("是否删除该员工？");
        // Confirm closes the dialog and then sends the delete request; cancel only closes it.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                removeEmployee();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 删除员工
     */
    private void removeEmployee(){
        Map<String,Object> map=new HashMap<>();
        // Uses the ids from the intent, which the detail flow requires.
        map.put("shop_id",shop_id);
        map.put("employee_id",employee_id);
        showLoading();
        EmployeeModelFactory.getInstance(context).removeEmployee(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if(!isFinishing()){
                    hideLoading();
                }
                // On success the staff list is told to refresh and this screen closes; otherwise
                // the server's message is toasted.
                if(code==200){
                    EventBus.getDefault().post(new MsgEvent("updateStaffManage"));
                    finish();
                }else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object errorMsg) {
                if(!isFinishing()){
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(errorMsg.toString());
                }
            }
        });
    }

    /**
     * 初始化选择门店
     */
    private void initShopPicker() {
        // A selection copies the shop at options1 into shop_id and the label; only the first
        // column is used.
        pvShop = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                shop_id=shopList.get(options1).shop_id;
                shop_name_tv.setText(shopList.get(options1).shop_name);
            }
        }).setDecorView((RelativeLayout) findViewById(R.id.root_rl)).setSubCalSize(18)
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
    }

    /**
     * Here employee_id is the looked-up staffBean.id, not the intent extra, so staffBean must
     * already be set by scanGetUserInfo.
     */
    private void addEmployee(String name){
        Map<String,Object> map=new HashMap<>();
        map.put("shop_id",shop_id);
        map.put("employee_id",staffBean.id);
        map.put("name",name);
        // The broadcast flag is read from the switch at submit time, which defaults to on in fill
        // mode 1.
        if(sb_voice.isChecked()){
            is_broadcast=1;
        }else {
            is_broadcast=0;
        }
        map.put("is_broadcast",is_broadcast);
        showLoading();
        EmployeeModelFactory.getInstance(context).addEmployee(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if(!isFinishing()){
                    hideLoading();
                }
                // On 200 the staff list is refreshed through EventBus, a toast confirms, and the
                // screen closes; any other code toasts the server's message.
                if(code==200){
                    EventBus.getDefault().post(new MsgEvent("updateStaffManage"));
                    ToastUtil.getInstanc(context).showToast("添加成功");
                    finish();
                }else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object errorMsg) {
                if(!isFinishing()){
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(errorMsg.toString());
                }
            }
        });
    }

}
