/*
 * Lets a shop edit its contact phone number and its storefront, interior and logo photos. initView
 * reads the ShopInfo and shop id from the launching Intent. initData then copies the three photo
 * values into one PsPhotoInfo, which holds the photo state for the whole screen. Each photo row
 * sends that PsPhotoInfo to its own screen, and onActivityResult replaces it with the object that
 * comes back. On confirm, commitInfo requires all three photos, then editShopInfo posts the
 * fields; on code 200 it broadcasts an updateStoreInfo event and closes.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.PsPhotoInfo;
import com.lanreren.fmstore.bean.ShopInfo;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改基本信息
 */
public class ModifyBaseInfoActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.et_tel)
    EditText et_tel;
    @BindView(R.id.tv_mtz_state)
    TextView tv_mtz_state;
    @BindView(R.id.tv_njz_state)
    TextView tv_njz_state;
    @BindView(R.id.tv_bz_state)
    TextView tv_bz_state;


    /**
     * Phone number read from et_tel at commit time; empty input is sent as an empty string rather
     * than left out.
     */
    private String tel;
    private Intent intent;
    /**
     * Stays null unless the Intent carries isService; only the value "1" switches editShopInfo
     * into service mode.
     */
    private String isService;
    /**
     * The one holder for all three photos. Each photo screen receives and returns the whole
     * object, so one result replaces all three fields at once.
     */
    private PsPhotoInfo psPhotoInfo;
    private ShopInfo shopInfo;
    /**
     * Comes from the Intent, but editShopInfo overwrites it from stored preferences unless
     * isService is "1".
     */
    private String shop_id;

    @Override
    public int setContentView() {
        return R.layout.activity_base_info;
    }

    @Override
    public void initView() {
        title_tv.setText("修改基本信息");
        shop_id = getIntent().getStringExtra("shop_id");
        // initData reads shopInfo without a null check, so the launching screen must supply this
        // extra.
        shopInfo = (ShopInfo) getIntent().getSerializableExtra("shopInfo");
        if (getIntent().hasExtra("isService")) {
            isService = getIntent().getStringExtra("isService");
        }
        initData();
    }

    /**
     * Seeds psPhotoInfo from the shop's current photos and sets each status label to the uploaded
     * text when a value exists; an empty value leaves the label as the layout defines it.
     */
    private void initData() {
        psPhotoInfo = new PsPhotoInfo();
        //门头照片
        psPhotoInfo.door_photo = shopInfo.getDoor_photo();
        if (StringUtil.isEmpty(psPhotoInfo.door_photo)) {
        } else {
            tv_mtz_state.setText("已上传");
        }
        //内景照片
        psPhotoInfo.interior_photo = shopInfo.getInterior_photo();
        if (StringUtil.isEmpty(psPhotoInfo.interior_photo)) {

        } else {
            tv_njz_state.setText("已上传");
        }
        //商家logo
        psPhotoInfo.logo = shopInfo.getLogo();
        if (StringUtil.isEmpty(psPhotoInfo.logo)) {

        } else {
            tv_bz_state.setText("已上传");
        }
        et_tel.setText(shopInfo.getTel());
    }

    /**
     * Request codes 100, 101 and 102 match each photo screen to its branch in onActivityResult;
     * every launch passes isModify=true and the current psPhotoInfo.
     */
    @OnClick({R.id.left_iv, R.id.tv_sure, R.id.rl_indoor, R.id.rl_outdoor,R.id.rl_logo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_sure:
                // Submission goes ahead only when ClickUtil.isClick returns true.
                if (ClickUtil.isClick()) {
                    commitInfo();
                }
                break;
            case R.id.rl_outdoor://门头照片
                intent = new Intent(context, OutdoorPhotoActivity.class);
                intent.putExtra("isModify", true);
                intent.putExtra("psPhotoInfo", psPhotoInfo);
                startActivityForResult(intent, 100);
                break;
            case R.id.rl_indoor://内景照片
                intent = new Intent(context, IndoorPhotoActivity.class);
                intent.putExtra("isModify", true);
                intent.putExtra("psPhotoInfo", psPhotoInfo);
                startActivityForResult(intent, 101);
                break;
            case R.id.rl_logo://商家标志
                intent = new Intent(context, BusinessLogoActivity.class);
                intent.putExtra("isModify", true);
                intent.putExtra("psPhotoInfo", psPhotoInfo);
                startActivityForResult(intent, 102);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a non-null extras Bundle changes state; any other result keeps the
        // previous psPhotoInfo. Each branch refreshes only its own label, clearing it when the
        // returned photo is empty.
        if (requestCode == 100) {//门头照
            if (resultCode == RESULT_OK) {
                Bundle result = data.getExtras();
                if (null != result) {
                    psPhotoInfo = (PsPhotoInfo) result.getSerializable("psPhotoInfo");
                    if (StringUtil.isEmpty(psPhotoInfo.door_photo)) {
                        tv_mtz_state.setText("");

                    } else {
                        tv_mtz_state.setText("已上传");
                    }
                }
            }
        } else if (requestCode == 101) {//内景照
            if (resultCode == RESULT_OK) {
                Bundle result = data.getExtras();
                if (null != result) {
                    psPhotoInfo = (PsPhotoInfo) result.getSerializable("psPhotoInfo");
                    if (StringUtil.isEmpty(psPhotoInfo.interior_photo)) {
                        tv_njz_state.setText("");

                    } else {

                        tv_njz_state.setText("已上传");
                    }
                }
            }
        } else if (requestCode == 102) {//商家标志
            if (resultCode == RESULT_OK) {
                Bundle result = data.getExtras();
                if (null != result) {
                    psPhotoInfo = (PsPhotoInfo) result.getSerializable("psPhotoInfo");
                    if (StringUtil.isEmpty(psPhotoInfo.logo)) {
                        tv_bz_state.setText("");
                    } else {

                        tv_bz_state.setText("已上传");
                    }
                }
            }
        }
    }

    /**
     * Checks the photos in the order storefront, interior, logo and stops at the first missing one
     * with a toast; the phone number is not required.
     */
    private void commitInfo() {
        tel = et_tel.getText().toString().trim();
        if (StringUtil.isEmpty(tel)) {
            tel = "";
        }

        if (StringUtil.isEmpty(psPhotoInfo.door_photo)) {
            ToastUtil.getInstanc(context).showToast("请上传门头照");
            return;
        }
        if (StringUtil.isEmpty(psPhotoInfo.interior_photo)) {
            ToastUtil.getInstanc(context).showToast("请上传内景照");
            return;
        }
        if (StringUtil.isEmpty(psPhotoInfo.logo)) {
            ToastUtil.getInstanc(context).showToast("请上传商家标志");
            return;
        }
        editShopInfo();
    }

    //修改门店信息
    private void editShopInfo() {
        Map<String, Object> params = new HashMap<>();
        // With isService "1", the request gets type=service and keeps the shop_id from the Intent.
        // Otherwise shop_id is read from the shopId preference.
        if (!StringUtil.isEmpty(isService) && "1".equals(isService)) {
            params.put("type", "service");
        } else {
            shop_id = (String) SPUtil.get(context, "shopId", "");
        }
        params.put("shop_id", shop_id);
        //门头【图片】
        if (StringUtil.isEmpty(psPhotoInfo.door_photo)) {

        } else {
            // Every '#' is removed before sending, e.g. "a#b.jpg" becomes "ab.jpg"; '#' has no
            // special meaning in a regex, so replaceAll matches it literally.
            if (psPhotoInfo.door_photo.contains("#")) {
                params.put("door_photo", psPhotoInfo.door_photo.replaceAll("#", ""));
            } else {
                params.put("door_photo", psPhotoInfo.door_photo);
            }
        }
        //内景【图片】
        if (StringUtil.isEmpty(psPhotoInfo.interior_photo)) {

        } else {
            if (psPhotoInfo.interior_photo.contains("#")) {
                params.put("interior_photo", psPhotoInfo.interior_photo.replaceAll("#", ""));
            } else {
                params.put("interior_photo", psPhotoInfo.interior_photo);
            }
        }
        //商家标志【图片】
        if (StringUtil.isEmpty(psPhotoInfo.logo)) {

        } else {
            if (psPhotoInfo.logo.contains("#")) {
                params.put("logo", psPhotoInfo.logo.replaceAll("#", ""));
            } else {
                params.put("logo", psPhotoInfo.logo);
            }
        }
        // tel is always sent. Photo keys are added only when non-empty, which commitInfo's checks
        // already guarantee.
        params.put("tel", tel);
        for (String key : params.keySet()) {
            LogUtil.e(key + "===params====" + params.get(key));
        }
        showLoading();
        // Loading is hidden only while the activity is not finishing. A non-200 code shows the
        // result text and keeps the screen open. Code 200 posts updateStoreInfo to EventBus
        // subscribers, then closes.
        StoreModelFactory.getInstance(context).editShopInfo(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object result) {
                if (!isFinishing()) {
                    hideLoading();
                }
                if (code == 200) {
                    //刷新数据更新界面
                    EventBus.getDefault().post(new MsgEvent("updateStoreInfo"));
                    finish();
                } else {
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                if (!isFinishing()) {
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(error.toString());
                }
            }

        });
    }
}
