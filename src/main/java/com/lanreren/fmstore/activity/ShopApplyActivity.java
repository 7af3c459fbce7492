/*
 * Collects a merchant application form and posts it through UserModelFactory.v2ApplyShop. The
 * submit button stays enabled only while the shop name, address, contact name and phone fields all
 * hold text. A click on submit runs checkSumbit, which strips spaces into the String fields, and
 * only then v2ApplyShop, which reads those same fields, so the two must run in that order. The
 * yes/no rows flip have_license and show the license-name section only for "no". A 200 reply
 * carrying an ApplyShopInfo opens ShopEnterResultActivity with it under the key applyShopInfo and
 * closes this screen.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.ApplyShopInfo;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:商户申请
 */
public class ShopApplyActivity extends DarkBaseActivity implements TextWatcher{
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.shop_et)
    EditText shop_et;
    @BindView(R.id.addr_et)
    EditText addr_et;
    @BindView(R.id.user_et)
    EditText user_et;
    @BindView(R.id.mobile_et)
    EditText mobile_et;
    @BindView(R.id.license_name_et)
    EditText license_name_et;
    @BindView(R.id.yes_iv)
    ImageView yes_iv;
    @BindView(R.id.no_iv)
    ImageView no_iv;
    @BindView(R.id.info_rl)
    RelativeLayout info_rl;

    /**
     * Filled by checkSumbit on each submit and read by v2ApplyShop; license_name is refreshed only
     * while have_license is false, so it may keep a value from an earlier attempt.
     */
    private String shop_name,address , merchant_person,merchant_phone,license_name;
    /**
     * True means the applicant has a license, which hides info_rl; initView starts it at true to
     * match the checked yes icon.
     */
    private boolean have_license;

    private Intent intent;


    @Override
    public int setContentView() {
        return R.layout.activity_shop_apply;
    }

    @Override
    public void initView() {
        title_tv.setText("商户申请");
        tv_sure.setText("提交");
        tv_sure.setVisibility(View.VISIBLE);
        shop_et.addTextChangedListener(this);
        addr_et.addTextChangedListener(this);
        user_et.addTextChangedListener(this);
        mobile_et.addTextChangedListener(this);
        // Starts disabled because all four watched fields are empty; afterTextChanged enables it
        // once each holds text.
        tv_sure.setEnabled(false);
        have_license=true;
        info_rl.setVisibility(View.GONE);
        yes_iv.setImageResource(R.mipmap.iv_checked);
        no_iv.setImageResource(R.mipmap.iv_check);
    }

    @OnClick({R.id.left_iv, R.id.tv_sure, R.id.yes_ll, R.id.no_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_sure:
                clearFocus();
                // Validation fills the String fields that v2ApplyShop sends, so it must run first;
                // on failure a toast has already been shown.
                if (checkSumbit()) {
                    v2ApplyShop();
                }
                break;
            case R.id.yes_ll:
                clearFocus();
                have_license = true;
                info_rl.setVisibility(View.GONE);
                yes_iv.setImageResource(R.mipmap.iv_checked);
                no_iv.setImageResource(R.mipmap.iv_check);
                break;
            case R.id.no_ll:
                clearFocus();
                have_license = false;
                info_rl.setVisibility(View.VISIBLE);
                no_iv.setImageResource(R.mipmap.iv_checked);
                yes_iv.setImageResource(R.mipmap.iv_check);
                break;
            default:
                break;
        }
    }

    /**
     * Drops focus from the four required fields before a submit or a license toggle;
     * license_name_et is not included.
     */
    private void clearFocus(){
        shop_et.clearFocus();
        addr_et.clearFocus();
        user_et.clearFocus();
        mobile_et.clearFocus();
    }

    private boolean checkSumbit() {
        // Trimming and then removing every space also drops inner spaces, e.g. "Main St 5" is sent
        // as "MainSt5". A field of only spaces becomes empty and is rejected below, even though
        // afterTextChanged enabled the button.
        shop_name = shop_et.getText().toString().trim().replaceAll(" ", "");
        address = addr_et.getText().toString().trim().replaceAll(" ", "");
        merchant_person = user_et.getText().toString().trim().replaceAll(" ", "");
        merchant_phone = mobile_et.getText().toString().trim().replaceAll(" ", "");

        // Checks run in form order and stop at the first empty field, so only one toast shows per
        // attempt.
        if (StringUtil.isEmpty(shop_name)) {
            ToastUtil.getInstanc(context).showToast("请填写门店招牌名称");
            return false;
        }
        if (StringUtil.isEmpty(address)) {
            ToastUtil.getInstanc(context).showToast("请填写门店地址");
            return false;
        }
        if (StringUtil.isEmpty(merchant_person)) {
            ToastUtil.getInstanc(context).showToast("请填写联系人姓名");
            return false;
        }
        if (StringUtil.isEmpty(merchant_phone)) {
            ToastUtil.getInstanc(context).showToast("请填写联系人手机号码");
            return false;
        }
        if (!have_license) {
            license_name = license_name_et.getText().toString().trim().replaceAll(" ", "");
        }
        return true;
    }

    private void v2ApplyShop() {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_name", shop_name);
        map.put("address", address);
        map.put("merchant_person", merchant_person);
        map.put("merchant_phone", merchant_phone);
        map.put("have_license", have_license);
        // The license name is sent only when "no" is chosen and something was typed, so a stale
        // license_name is ignored once "yes" is chosen again.
        if (!have_license && !StringUtil.isEmpty(license_name)) {
            map.put("license_name", license_name);
        }

        showLoading();
        UserModelFactory.getInstance(context).v2ApplyShop(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object o) {
                // The loading view is hidden only while the activity is not closing, yet the error
                // toast below still shows.
                if (!isFinishing()) {
                    hideLoading();
                }
                // Only code 200 counts as success; a null ApplyShopInfo then leaves the user on
                // this screen with no message, and any other code shows o's text.
                if (code == 200) {
                    ApplyShopInfo info = (ApplyShopInfo)o;
                    if (info != null) {
                        intent = new Intent(context, ShopEnterResultActivity.class);
                        intent.putExtra("applyShopInfo", info);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(o.toString());
                }
            }

            @Override
            public void onFailure(Object o) {
                // Both the loading view and the toast are skipped once the activity is finishing.
                if (!isFinishing()) {
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(o.toString());
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Uses raw lengths, so whitespace counts as input; the stricter space-stripped check
        // happens in checkSumbit. The license field is not watched, since it is optional.
        if (shop_et.length()>0&&addr_et.length()>0&&user_et.length()>0&&mobile_et.length()>0){
            tv_sure.setEnabled(true);
        }else {
            tv_sure.setEnabled(false);
        }
    }
}
