/*
 * Shows one store's details. initView works out which shop to load and whether the modify button
 * shows, using the launching intent or the saved preference, then builds the modify menu and
 * requests the shop info. A successful response is stored in shopInfo and rendered by initData.
 * The QR dialog, the modify menu items and both modify screens all read that stored object, so
 * they do nothing until it arrives. A main-thread MsgEvent carrying updateStoreInfo repeats the
 * request, so the screen refreshes in place.
 */
package com.lanreren.fmstore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.ShopInfo;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.CommonUtil;
import com.lanreren.fmstore.util.DensityUtil;
import com.lanreren.fmstore.util.FileUtils;
import com.lanreren.fmstore.util.GlideUtil;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.QRCodeUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.widget.BottomAnimDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreInfoActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.left_iv)
    ImageView left_iv;

    @BindView(R.id.tv_modify)
    TextView tv_modify;

    @BindView(R.id.tv_type)
    TextView tv_type;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.iv_qr)
    ImageView iv_qr;

    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.tv_lisence_type)
    TextView tv_lisence_type;

    @BindView(R.id.tv_settle_type)
    TextView tv_settle_type;

    @BindView(R.id.xkz_state_tv)
    TextView xkz_state_tv;

    @BindView(R.id.sqh_state_tv)
    TextView sqh_state_tv;

    @BindView(R.id.tv_tag)
    TextView tv_tag;

    @BindView(R.id.tv_tel)
    TextView tv_tel;

    @BindView(R.id.tv_cate)
    TextView tv_cate;

    @BindView(R.id.tv_open_time)
    TextView tv_open_time;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.rl_jyxkz)
    RelativeLayout rl_jyxkz;

    @BindView(R.id.rl_khxkz)
    RelativeLayout rl_khxkz;

    @BindView(R.id.rl_ffrjssqh)
    RelativeLayout rl_ffrjssqh;

    @BindView(R.id.rl_qr)
    RelativeLayout rl_qr;

    /**
     * Sent with every info request and passed on to both modify screens; it comes from the shopId
     * extra when present, otherwise from the saved shopId preference, and service launches use the
     * extra only.
     */
    private String shop_id;
    private String info_tag;
    /**
     * Holds the last successful response; it is null until the first request succeeds, and the QR
     * click and both modify menu items check it for null before use.
     */
    private ShopInfo shopInfo;
    private String mec_type;
    /**
     * Set only when the launching intent has an isService extra; a non-empty value makes the
     * request type service, and only the value 1 is forwarded to the modify screens.
     */
    private String isService;
    private Intent intent;
    private BottomAnimDialog updateDialog;
    private String startTime;
    private String endTime;
    /**
     * Optional type extra; the value center hides the modify button, and any non-empty value
     * replaces the request's type parameter.
     */
    private String type;

    @Override
    public int setContentView() {
        return R.layout.activity_store_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {
        title_tv.setText("门店信息");

        tv_modify.setText("修改");

        // A service launch always shows modify and reads the shop id only from the intent, with no
        // preference fallback.
        if (getIntent().hasExtra("isService")) {
            tv_modify.setVisibility(View.VISIBLE);
            isService = getIntent().getStringExtra("isService");
            shop_id = getIntent().getStringExtra("shopId");
        } else {
            // A weight extra of 1 hides modify, any other weight value leaves the button as the
            // layout defines it, and no weight extra at all shows it.
            if (getIntent().hasExtra("weight")) {
                if (getIntent().getIntExtra("weight", 0) == 1) {
                    tv_modify.setVisibility(View.GONE);
                }
            } else {
                tv_modify.setVisibility(View.VISIBLE);
            }
            // The preference value is only a default that a shopId extra overrides just below.
            shop_id = (String) SPUtil.get(context, "shopId", "");

            if (getIntent().hasExtra("shopId")) {
                shop_id = getIntent().getStringExtra("shopId");

            }
        }
        // This runs after both branches above, so type center hides modify even for service
        // launches.
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
            if (!TextUtils.isEmpty(type)) {
                if ("center".equals(type)) {
                    tv_modify.setVisibility(View.GONE);
                }
            }
        }
        // The menu is built before the request is sent, but its handlers read shopInfo only when
        // tapped, so they see whatever has loaded by then.
        initUpdateDialog();

        getShopInfo();
    }

    /**
     * Renders shopInfo into the views; it is only called from the request callback after shopInfo
     * was checked non-null, and each refresh calls it again on the new object.
     */
    private void initData() {
        mec_type = shopInfo.getMec_type_flag();
        // Flag codes 00 to 04 each get their own label; null or any other value shows the fallback
        // label.
        if ("00".equals(mec_type)) {
            tv_type.setText("普通商户");
        } else if ("01".equals(mec_type)) {
            tv_type.setText("连锁总店");
        } else if ("02".equals(mec_type)) {
            tv_type.setText("连锁分店");
        } else if ("03".equals(mec_type)) {
            tv_type.setText("1+n总店");
        } else if ("04".equals(mec_type)) {
            tv_type.setText("1+n分店");
        } else {
            tv_type.setText("暂无类型");
        }

        tv_name.setText(shopInfo.getName());

        // Joins province, city, area and street with no separators, skipping empty parts; for
        // example, only a city and a street give those two run together, and all four empty give
        // an empty line.
        StringBuilder sb = new StringBuilder();
        if (!StringUtil.isEmpty(shopInfo.getProvince_name())) {
            sb.append(shopInfo.getProvince_name());
        }
        if (!StringUtil.isEmpty(shopInfo.getCity_name())) {
            sb.append(shopInfo.getCity_name());
        }
        if (!StringUtil.isEmpty(shopInfo.getArea_name())) {
            sb.append(shopInfo.getArea_name());
        }
        if (!StringUtil.isEmpty(shopInfo.getAddress())) {
            sb.append(shopInfo.getAddress());
        }

        tv_address.setText(sb.toString());

        String have_license_no = shopInfo.getHave_license_no();
        if ("01".equals(have_license_no)) {
            tv_lisence_type.setText("企业资质");
        } else if ("02".equals(have_license_no)) {
            tv_lisence_type.setText("个人资质");
        } else {
            tv_lisence_type.setText("暂无资质");
        }

        // The permit row shows only when a permit photo exists, and its state text is cleared
        // otherwise, so a refresh that loses the photo blanks it.
        if (StringUtil.isEmpty(shopInfo.getBusiness_permit_photo())) {
            rl_jyxkz.setVisibility(View.GONE);
            xkz_state_tv.setText("");
        } else {
            rl_jyxkz.setVisibility(View.VISIBLE);
            xkz_state_tv.setText("已添加");
        }

        // Settlement type 00 shows the account-permit row and hides the authorisation row, 01 does
        // the reverse, and any other value changes neither row's visibility.
        String act_typ = shopInfo.getAct_typ();
        if ("00".equals(act_typ)) {
            tv_settle_type.setText("对公结算");
            rl_ffrjssqh.setVisibility(View.GONE);
            rl_khxkz.setVisibility(View.VISIBLE);
        } else if ("01".equals(act_typ)) {
            tv_settle_type.setText("对私结算");
            rl_khxkz.setVisibility(View.GONE);
            rl_ffrjssqh.setVisibility(View.VISIBLE);
        } else {
            tv_settle_type.setText("暂无类型");
        }

        // This check runs after the settlement branch and decides rl_ffrjssqh's visibility by
        // itself, so that row shows whenever a letter image exists, whatever act_typ is.
        if (StringUtil.isEmpty(shopInfo.getLetter_of_auth_pic())) {
            rl_ffrjssqh.setVisibility(View.GONE);
            sqh_state_tv.setText("");
        } else {
            rl_ffrjssqh.setVisibility(View.VISIBLE);
            sqh_state_tv.setText("已添加");
        }

        String shop_url = shopInfo.getShop_url();
        if (!StringUtil.isEmpty(shop_url)) {
            rl_qr.setVisibility(View.VISIBLE);
            // The QR image is cached on disk under the URL's hashCode, so one URL always maps to
            // one file and is drawn only once; the name may start with a minus sign, and getQrCode
            // uses the same name, so either method reuses a file the other created.
            String fileName = shop_url.hashCode() + ".jpg";
            String filePath = FileUtils.getCodePath() + "/" + fileName;
            LogUtil.e("======filePath=========" + filePath);

            File file2 = new File(filePath);
            if (file2.exists()) {
                GlideUtil.loadImageView(context, filePath, iv_qr);
            } else {
                // If the QR file cannot be written, nothing is loaded and iv_qr keeps what it
                // showed before.
                if (QRCodeUtil.createQRImage(shopInfo.getShop_url(), 300, 300, null, filePath)) {
                    GlideUtil.loadImageView(context, filePath, iv_qr);
                }
            }

        } else {
            rl_qr.setVisibility(View.GONE);
        }


        // Tags count as added when the list joins to a non-empty string; an empty result shows a
        // dash.
        info_tag = StringUtil.listToString(shopInfo.getInfo_tag());
        if (StringUtil.isEmpty(info_tag)) {
            tv_tag.setText("--");
        } else {
            tv_tag.setText("已添加");
        }

        tv_tel.setText(shopInfo.getTel());

        tv_cate.setText(shopInfo.getCate_name());

        // With no opentime object the open-time text is left unchanged, and with either end
        // missing it shows a dash; for example, start 09:00 and end 21:00 show 09:00-21:00.
        if (shopInfo.getOpentime() != null) {
            startTime = shopInfo.getOpentime().getStart_time();
            endTime = shopInfo.getOpentime().getEnd_time();
            if (StringUtil.isEmpty(startTime) || StringUtil.isEmpty(endTime)) {
                tv_open_time.setText("--");
            } else {
                tv_open_time.setText(startTime + "-" + endTime);
            }
        }

        tv_price.setText("¥" + CommonUtil.money(shopInfo.getAvg_amount()));

    }

    /**
     * Handles the three views the binding wires up. The QR dialog opens only after shop info has
     * loaded, while the modify menu opens even before that, though its items then do nothing.
     */
    @OnClick({R.id.left_iv, R.id.tv_modify, R.id.rl_qr})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_modify:
                if (updateDialog != null) updateDialog.show();
                break;
            case R.id.rl_qr:
                if (shopInfo != null) {
                    showQrCode();
                }
                break;
        }
    }

    /**
     * Inflates a dialog view, fills its image through getQrCode, shows the dialog and then sizes
     * its window to 300dp square when a window exists.
     */
    private void showQrCode() {
        View qrView = LayoutInflater.from(StoreInfoActivity.this).inflate(R.layout.qr_code_view, null, false);
        AlertDialog dialog = new AlertDialog.Builder(StoreInfoActivity.this).setView(qrView).create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
        ImageView qr_code_iv = qrView.findViewById(R.id.qr_code_iv);
        getQrCode(shopInfo.getShop_url(), qr_code_iv);
        dialog.show();
        if (dialog.getWindow() != null)
            dialog.getWindow().setLayout(DensityUtil.dip2px(context, 300), DensityUtil.dip2px(context, 300));

    }

    /**
     * Loads the cached QR file, or draws it at 270dp square into that file first; an empty URL, or
     * a failed write, leaves the image view untouched.
     */
    private void getQrCode(String qrCodeUrl, ImageView qr_code_iv) {
        if (!StringUtil.isEmpty(qrCodeUrl)) {
            String qrCode_file_Name = qrCodeUrl.hashCode() + ".jpg";
            String qrCode_file_Path = FileUtils.getCodePath() + "/" + qrCode_file_Name;
            LogUtil.e("======filePath=========" + qrCode_file_Path);

            File qrCode_File = new File(qrCode_file_Path);
            if (qrCode_File.exists()) {
                GlideUtil.loadImageView(context, qrCode_file_Path, qr_code_iv);
            } else {
                if (QRCodeUtil.createQRImage(qrCodeUrl, DensityUtil.dip2px(context, 270),
                        DensityUtil.dip2px(context, 270), null, qrCode_file_Path)) {
                    GlideUtil.loadImageView(context, qrCode_file_Path, qr_code_iv);
                }
            }
        }
    }

    /**
     * Bottom menu with two edit choices and a cancel choice. Each edit choice dismisses the menu
     * first and opens its screen only when shopInfo has loaded, passing the shop object and id,
     * plus isService only when it is exactly 1.
     */
    private void initUpdateDialog() {
        updateDialog = new BottomAnimDialog(context, "修改基本信息", "修改其他信息", "取消");
        updateDialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
            @Override
            public void onItem1Listener() {
                updateDialog.dismiss();
                if (shopInfo != null) {
                    intent = new Intent(context, ModifyBaseInfoActivity.class);
                    intent.putExtra("shopInfo", shopInfo);
                    intent.putExtra("shop_id", shop_id);
                    if (!StringUtil.isEmpty(isService)) {
                        if ("1".equals(isService)) {
                            intent.putExtra("isService", isService);
                        }
                    }
                    startActivity(intent);
                }
            }

            @Override
            public void onItem2Listener() {
                updateDialog.dismiss();
                if (shopInfo != null) {
                    intent = new Intent(context, ModifyOtherInfoActivity.class);
                    intent.putExtra("shopInfo", shopInfo);
                    intent.putExtra("shop_id", shop_id);
                    if (!StringUtil.isEmpty(isService)) {
                        if ("1".equals(isService)) {
                            intent.putExtra("isService", isService);
                        }
                    }
                    startActivity(intent);
                }
            }

            @Override
            public void onItem3Listener() {
                updateDialog.dismiss();
            }
        });

    }

    /**
     * Builds the request parameters. The type is service for service launches, but a non-empty
     * type extra is put afterwards and wins; for example, isService set together with type center
     * sends type=center.
     */
    private void getShopInfo() {
        Map<String, Object> params = new HashMap<>();
        if (!StringUtil.isEmpty(isService)) {
            params.put("type", "service");
        }
        params.put("shop_id", shop_id);
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        UserModelFactory.getInstance(context).getShopInfo(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                // Only code 200 counts as success; the cast expects the model to deliver a
                // ShopInfo, and a null result is ignored, leaving the views as they were.
                if (code == 200) {
                    shopInfo = ((ShopInfo) obj);
                    if (shopInfo != null) {
                        initData();
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                    // One specific no-permission message closes the screen after its toast; other
                    // error messages leave it open with any earlier data.
                    if("您无权限操作".equals(obj.toString())){
                        StoreInfoActivity.this.finish();
                    }
                }
            }

            @Override
            public void onFailure(Object obj) {
                // A failed request only shows a toast, and the screen keeps any data shown before.
                ToastUtil.getInstanc(context).showToast(obj.toString());
            }
        });
    }

    /**
     * Delivered on the main thread, so the repeated request starts from the UI thread; any other
     * event data is ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        if ("updateStoreInfo".equals(event.getData())) {
            getShopInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
