/*
 * Shows the store's signed payment rates for Alipay and WeChat, and opens the privacy policy or
 * registration agreement pages in WebViewShowActivity. initView applies a custom font to both rate
 * texts. When a "storeInfo" object is saved in SPUtil, initView takes its shop_id and calls
 * getShopSign. The reply's rate list is scanned by entry name, and each matching entry's value
 * fills the corresponding text view.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.base.Urls_h5;
import com.lanreren.fmstore.bean.SignInfoBean;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class SignInfoActivity extends DarkBaseActivity {
    @BindView(R.id.alipay_tv)
    TextView alipay_tv;
    private Intent intent;
    private String shop_id;
    private SignInfoBean signInfoBean;
    private StoreBean store;
    @BindView(R.id.title_tv)
    TextView title_tv;
    private Typeface typeface;
    @BindView(R.id.wechat_tv)
    TextView wechat_tv;

    @Override
    public void initView() {
        this.title_tv.setText("签约信息");
        // The same font is applied to both rate texts so their values render alike.
        this.typeface = ResourcesCompat.getFont(this.context, R.font.alternate);
        this.alipay_tv.setTypeface(this.typeface);
        this.wechat_tv.setTypeface(this.typeface);
        // Without saved store info no request is made, and the rate texts keep whatever the layout
        // shows.
        if (SPUtil.contains(this.context, "storeInfo")) {
            this.store = (StoreBean) SPUtil.getObject(this.context, "storeInfo");
            StoreBean storeBean = this.store;
            // shop_id stays null when the store or its id is missing, and getShopSign then returns
            // at once.
            if (storeBean != null && storeBean.shop_id != null) {
                this.shop_id = this.store.shop_id;
            }
            getShopSign();
        }
    }

    private void getShopSign() {
        // only a single shop id is queried, not a comma-separated list
        if (this.shop_id == null || this.shop_id.contains(",")) {
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("shop_id", this.shop_id);
        UserModelFactory.getInstance(this.context).getShopSign(hashMap, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                if (code != 200) {
                    ToastUtil.getInstanc(SignInfoActivity.this.context).showToast(obj.toString());
                } else if (obj != null) {
                    SignInfoActivity.this.signInfoBean = (SignInfoBean) obj;
                    // A missing or empty rate list leaves both texts unchanged.
                    if (SignInfoActivity.this.signInfoBean.rate == null || SignInfoActivity.this.signInfoBean.rate.size() <= 0) {
                        return;
                    }
                    // Entries are matched by name. If two entries share a name the later value
                    // wins, and entries with other names are skipped.
                    for (SignInfoBean.RateBean rateBean : SignInfoActivity.this.signInfoBean.rate) {
                        // The views are null-checked in case the bound fields have been cleared by
                        // the time the reply arrives.
                        if ("支付宝".equals(rateBean.name) && SignInfoActivity.this.alipay_tv != null) {
                            SignInfoActivity.this.alipay_tv.setText(rateBean.value);
                        }
                        if ("微信".equals(rateBean.name) && SignInfoActivity.this.wechat_tv != null) {
                            SignInfoActivity.this.wechat_tv.setText(rateBean.value);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object obj) {
                ToastUtil.getInstanc(SignInfoActivity.this.context).showToast(obj.toString());
            }
        });
    }

    @OnClick({R.id.left_iv, R.id.register_rl, R.id.privacy_rl})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.left_iv) {
            finish();
        } else if (id == R.id.privacy_rl) {
            // The page opens only when ClickUtil.isClick returns true, and the register branch is
            // gated the same way.
            if (ClickUtil.isClick()) {
                // A source=app query parameter is appended to the base address from Urls_h5.
                String url = Urls_h5.protocol_privacy_url + "?source=app";
                this.intent = new Intent(this.context, WebViewShowActivity.class);
                this.intent.putExtra("title", "星河商家服务隐私政策条款");
                this.intent.putExtra("url", url);
                startActivity(this.intent);
            }
        } else {
            // Any id besides the three bound ones returns here, leaving register_rl as the last
            // case.
            if (id != R.id.register_rl) {
                return;
            }
            if (!ClickUtil.isClick()) {
                return;
            }
            String url = Urls_h5.registerAgreement + "?source=app";
            this.intent = new Intent(this.context, WebViewShowActivity.class);
            this.intent.putExtra("title", "星河商家注册及服务协议");
            this.intent.putExtra("url", url);
            startActivity(this.intent);
        }
    }

    @Override
    public int setContentView() {
        return R.layout.activity_sign_info;
    }
}
