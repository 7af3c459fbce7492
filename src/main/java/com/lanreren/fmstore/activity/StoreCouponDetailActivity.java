/*
 * Shows a read-only preview of a cash coupon, such as its shop, name, count, prices, tags, expiry
 * date and usage notes. The coupon either arrives whole as a serialized "cashCoupon" intent extra
 * or is fetched by shop and coupon id. Either path ends in setData, which fills every view from
 * one CashCoupon object.
 */
package com.lanreren.fmstore.activity;

import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.CashCoupon;
import com.lanreren.fmstore.bean.ShopNotice;
import com.lanreren.fmstore.bean.ShopTag;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.CashCouponModelFactory;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class StoreCouponDetailActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.cash_cou_tv)
    TextView cash_cou_tv;
    @BindView(R.id.last_num_tv)
    TextView last_num_tv;
    @BindView(R.id.discount_price_tv)
    TextView discount_price_tv;
    @BindView(R.id.price_tv)
    TextView price_tv;
    @BindView(R.id.sold_num_tv)
    TextView sold_num_tv;
    @BindView(R.id.tag_tv)
    TextView tag_tv;
    @BindView(R.id.valid_date_tv)
    TextView valid_date_tv;
    @BindView(R.id.noti_ll)
    LinearLayout noti_ll;

    /**
     * Holds the coupon from the intent or from the latest successful request.
     */
    private CashCoupon cashCoupon;
    private String shop_id;
    private String coupon_id;

    @Override
    public int setContentView() {
        return R.layout.activity_store_coupon_detail;
    }

    @Override
    public void initView() {
        title_tv.setText("代金券预览");
        // An intent extra takes priority; only without it are the shop and coupon ids read.
        if(getIntent().hasExtra("cashCoupon")){
            cashCoupon= (CashCoupon) getIntent().getSerializableExtra("cashCoupon");
            if(cashCoupon != null){
                setData(cashCoupon);
            }
        }else{
            shop_id = getIntent().getStringExtra("shopId");
            coupon_id = getIntent().getStringExtra("couponId");
            // If either id is missing, no request is made and the views keep their layout
            // defaults.
            if(StringUtil.isEmpty(shop_id) || StringUtil.isEmpty(coupon_id))return;
            initData();
        }
    }

    private void initData() {
        // The detail request is sent 150 ms later on the main thread's Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                obtainDetail();
            }
        },150);
    }

    /**
     * 代金券详情
     */
    private void obtainDetail() {
        // The request carries exactly the two ids read from the intent.
        Map<String, Object> richeng = new HashMap<>();
        richeng.put("shop_id", shop_id);
        richeng.put("coupon_id", coupon_id);
        CashCouponModelFactory.getInstance(context).couponDetail(richeng,
                new OnReqResultListener() {
                    @Override
                    public void onSuccess(int code, Object data) {
                        // Any non-200 code shows the returned data as the error text.
                        if (code == 200) {
                            if(data != null){
                                StoreCouponDetailActivity.this.cashCoupon = (CashCoupon) data;
                                setData(StoreCouponDetailActivity.this.cashCoupon);
                                // A non-empty status on the loaded coupon is also shown as a
                                // toast.
                                if (!StringUtil.isEmpty(StoreCouponDetailActivity.this.cashCoupon.status)) ToastUtil.getInstanc(context).showToast(StoreCouponDetailActivity.this.cashCoupon.status);
                            }
                        } else {
                            ToastUtil.getInstanc(context).showToast(data.toString());
                        }
                    }

                    @Override
                    public void onFailure(Object errorMsg) {
                        ToastUtil.getInstanc(context).showToast(errorMsg.toString());
                    }
                });
    }

    private void setData(CashCoupon cashCoupon) {
        name_tv.setText(cashCoupon.shop_name);
        cash_cou_tv.setText(cashCoupon.name);
        // -1 marks an unlimited coupon and hides the count; a limit of 50 shows "总数50张".
        if(cashCoupon.limited == -1) {//无限量
            last_num_tv.setVisibility(View.GONE);
        }else{
            last_num_tv.setVisibility(View.VISIBLE);
            last_num_tv.setText("总数"+cashCoupon.limited+"张");
        }
        discount_price_tv.setText(cashCoupon.price );
        price_tv.setText(cashCoupon.deduction+"元");
        price_tv.getPaint().setAntiAlias(true);//抗锯齿
        // OR-ing the flag adds strike-through to the amount without clearing the paint's other
        // flags.
        price_tv.getPaint().setFlags(price_tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        if(cashCoupon.tagTpl != null && cashCoupon.tagTpl.size()>0) {
            StringBuilder tagStr = new StringBuilder();
            for (int i = 0; i < cashCoupon.tagTpl.size(); i++) {
                ShopTag shopTag = cashCoupon.tagTpl.get(i);
                // Only the last tag omits the separator, so tags A, B, C become "A | B | C".
                if(i == cashCoupon.tagTpl.size()-1) {
                    tagStr.append(shopTag.name);
                }else {
                    tagStr.append(shopTag.name+" | ");
                }
            }
            tag_tv.setText(tagStr.toString());
        }else{
            // With no tags the tag line is hidden, not left empty.
            tag_tv.setVisibility(View.GONE);
        }
        valid_date_tv.setText("• "+ DateUtil.formateDate(cashCoupon.end_time));
        if(cashCoupon.useTpl != null && cashCoupon.useTpl.size()>0) {
            // Clears earlier notes first, so calling setData again does not duplicate them.
            noti_ll.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(context);
            for (ShopNotice shopNotice : cashCoupon.useTpl) {
                View view = inflater.inflate(R.layout.use_notice_item, null);
                TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
                content_tv.setText("• " + shopNotice.title);
                noti_ll.addView(view);
            }
        }
    }

    @OnClick({R.id.left_iv})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.left_iv:
                finish();
                break;
        }
    }
}
