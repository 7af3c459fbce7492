/*
 * Shows one member recharge order. initView sets the title and asks MemberModelFactory for the
 * record whose id came in the launching Intent. On a 200 reply, fillOrderDetailData copies the
 * returned OrderDetailBean into the bound views. Any other reply code, or a failed request,
 * becomes a toast of the returned object's text, and the left icon closes the screen.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.OrderDetailBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.MemberModelFactory;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.GlideUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员充值详情
 */
public class MemberRechargeDetailActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)        TextView        title_tv;// 标题栏标题
    @BindView(R.id.left_iv)
    ImageView       left_iv;// 标题栏左侧图标
    @BindView(R.id.avatar_iv)
    ImageView       avatar_iv;// 头像
    @BindView(R.id.pay_amount_tv)
    TextView        pay_amount_tv;// 支付金额
    @BindView(R.id.order_amount_tv)
    TextView        order_amount_tv;// 订单总金额
    @BindView(R.id.state_tv)
    TextView        state_tv;// 订单状态
    @BindView(R.id.order_num_tv)
    TextView        order_num_tv;// 订单号
    @BindView(R.id.payer_tv)
    TextView        payer_tv;// 支付方
    @BindView(R.id.receiver_tv)
    TextView        receiver_tv;// 收款方
    @BindView(R.id.pay_way_tv)
    TextView        pay_way_tv;// 支付方式
    @BindView(R.id.recharge_time_tv)
    TextView recharge_time_tv;// 充值时间

    @Override
    public int setContentView() {
        return R.layout.activity_member_recharge_detail;
    }

    @Override
    public void initView() {
        title_tv.setText("会员充值详情");
        // This is the only place the detail request is started; the reply arrives through the
        // listener below.
        rechargeDetail();
    }

    @OnClick({R.id.left_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }

    /**
     * 充值详情
     */
    private void rechargeDetail() {
        Map<String, Object> params = new HashMap<>();
        // The row the list was tapped on. A code other than 200 is shown as a toast of
        // obj.toString(), so obj must not be null in that case.
        params.put("id", getIntent().getStringExtra("id"));
        MemberModelFactory.getInstance(context).rechargeDetail(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                if (code == 200) {
                    // The cast assumes a 200 reply carries an OrderDetailBean; any other type
                    // throws ClassCastException here.
                    fillOrderDetailData((OrderDetailBean) obj);
                } else {
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }

            @Override
            public void onFailure(Object obj) {
                // Skips the toast once the screen is closing, for example after the user pressed
                // back while the request was still pending.
                if (isFinishing()) return;

                ToastUtil.getInstanc(context).showToast(obj.toString());
            }
        });
    }

    /**
     * 填充订单详情数据
     */
    private void fillOrderDetailData(OrderDetailBean detail) {
        // Every field is read from detail without a null check, so a 200 reply must carry a
        // non-null bean.
        GlideUtil.loadImageByShop(context, detail.avatar, avatar_iv);

        // Each amount is shown as received with a yuan sign in front, so a pay_amount of 50 gives
        // "¥50"; no rounding or formatting is applied here.
        pay_amount_tv.setText("¥" + detail.pay_amount);
        order_amount_tv.setText("¥" + detail.total_amount);
        // Only order_type 1 has a label; every other value leaves the status text empty, so a 2
        // shows nothing.
        state_tv.setText(detail.order_type == 1 ? "收款成功" : "");
        order_num_tv.setText(detail.order_sn);
        payer_tv.setText(detail.user_nickname);
        receiver_tv.setText(detail.payee_nickname);
        pay_way_tv.setText(detail.pay_from);
        recharge_time_tv.setText(DateUtil.formateDate(detail.payment_time));
    }
}
