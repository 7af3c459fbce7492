/*
 * Shows one shop's cash coupon and lets the user switch whether it is open. initView reads shopId
 * and couponId from the launching intent, and obtainDetail requests the coupon only when both are
 * non-empty. A 200 response is kept in detail and drawn by setData. The bottom button needs that
 * stored detail: onClick sends the opposite is_open through editCoupon, which on success posts an
 * updateCashCoupon MsgEvent and finishes. moveView opens StoreCouponDetailActivity with the same
 * two ids.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.CashCoupon;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.CashCouponModelFactory;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EditCashCouponActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.old_price_tv)
    TextView old_price_tv;
    @BindView(R.id.sell_price_tv)
    TextView sell_price_tv;
    @BindView(R.id.coupon_num_tv)
    TextView coupon_num_tv;
    @BindView(R.id.tv_select_tag)
    TextView tv_select_tag;
    @BindView(R.id.tv_select_valid)
    TextView tv_select_valid;
    @BindView(R.id.tv_select_rule)
    TextView tv_select_rule;
    @BindView(R.id.tv_sure)
    TextView tv_sure;

    /**
     * Reused for each launch from onClick; it holds only the most recent Intent.
     */
    private Intent intent;

    private String shop_id, coupon_id;
    /**
     * Last coupon loaded by obtainDetail. It stays null until a 200 response arrives, and tv_sure
     * clicks do nothing while it is null.
     */
    private CashCoupon detail;

    @Override
    public int setContentView() {
        return R.layout.activity_edit_cash_coupon;
    }

    @Override
    public void initView() {
        title_tv.setText("代金券详情");

        shop_id = getIntent().getStringExtra("shopId");
        coupon_id = getIntent().getStringExtra("couponId");

        // If either id is missing, no request is made, so the labels keep their layout text and
        // detail stays null.
        if (!TextUtils.isEmpty(shop_id) && !TextUtils.isEmpty(coupon_id)) {
            obtainDetail();
        }
    }

    private void obtainDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("coupon_id", coupon_id);
        CashCouponModelFactory.getInstance(context).couponDetail(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                // Any code other than 200 is treated as an error whose object carries the message
                // to toast.
                if (code == 200) {
                    detail = (CashCoupon) object;
                    if (detail != null) {
                        setData(detail);
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(object.toString());
                }
            }

            @Override
            public void onFailure(Object object) {
                ToastUtil.getInstanc(context).showToast(object.toString());
            }
        });
    }

    private void setData(CashCoupon coupon) {
        old_price_tv.setText(coupon.deduction);
        sell_price_tv.setText(coupon.price);
        // limited is joined to a unit suffix by string concatenation, so a value of 50 shows as
        // "50张".
        coupon_num_tv.setText(coupon.limited+"张");

        // The tag and rule rows show only whether their list has entries, not what the entries
        // are.
        if (coupon.tagTpl != null && coupon.tagTpl.size() > 0) {
            tv_select_tag.setText("已选择");
        } else {
            tv_select_tag.setText("未选择");
        }

        tv_select_valid.setText(DateUtil.formateDate(coupon.end_time));

        if (coupon.useTpl != null && coupon.useTpl.size() > 0) {
            tv_select_rule.setText("已选择");
        } else {
            tv_select_rule.setText("未选择");
        }

        // Only is_open values 0 and 1 set the button text; any other value leaves the layout text
        // in place.
        if (coupon.is_open == 0) {
            tv_sure.setText("上架");
        } else if (coupon.is_open == 1) {
            tv_sure.setText("下架");
        }
    }

    /**
     * isOpen is the requested new state as a string. A 200 response closes the screen; any other
     * code leaves it open with a toast.
     */
    private void editCoupon(String isOpen) {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("coupon_id", coupon_id);
        map.put("is_open", isOpen);
        showLoading();
        CashCouponModelFactory.getInstance(context).editCoupon(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                // Loading is hidden before the code check, so the indicator goes away on both
                // outcomes.
                hideLoading();
                if (code == 200) {
                    // Posted before finish so that subscribers on the default EventBus receive
                    // updateCashCoupon.
                    EventBus.getDefault().post(new MsgEvent("updateCashCoupon"));
                    finish();
                } else {
                    ToastUtil.getInstanc(context).showToast(object.toString());
                }
            }

            @Override
            public void onFailure(Object object) {
                // If the activity is already finishing, the failure is dropped without touching
                // the loading view or showing a toast.
                if (!isFinishing()) {
                    hideLoading();
                    ToastUtil.getInstanc(context).showToast(object.toString());
                }
            }
        });
    }

    @OnClick({R.id.left_iv, R.id.moveView, R.id.tv_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.moveView:
                intent = new Intent(context, StoreCouponDetailActivity.class);
                intent.putExtra("couponId", coupon_id);
                intent.putExtra("shopId", shop_id);
                startActivity(intent);
                break;
            case R.id.tv_sure:
                if (detail == null) {
                    return;
                }

                // The request asks for the opposite state: 0 sends "1" and 1 sends "0". detail
                // itself is not updated, since a successful request finishes the screen.
                if (detail.is_open == 0) {
                    editCoupon("1");
                } else if (detail.is_open == 1){
                    editCoupon("0");
                }
                break;
        }
    }
}
