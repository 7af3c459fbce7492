/*
 * Shows one merchant order, fetched by the shop and order ids in the launching intent, and sends
 * refund taps on to other screens. initView starts the detail request and the user-info request.
 * onResume reads the stored login info into loginInfo and shopIdI, which the refund button checks.
 * When the detail arrives, fillOrderDetailData turns status, order type and discount type into
 * label text and view visibility, then fills the refund list, whose item taps open a refund state
 * screen. The loaded OrderDetailBean is passed whole to the refund screen.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.OrderRefundAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.OrderDetailBean;
import com.lanreren.fmstore.bean.OrderRefundDetail;
import com.lanreren.fmstore.bean.UserInfo;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.StoreOrderModelFactory;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.GlideUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @内容:商户订单详情
 */

public class StoreOrderDetailActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.right_tv)
    TextView right_tv;

    @BindView(R.id.avatar_iv)
    ImageView avatar_iv;
    @BindView(R.id.pay_amount_tv)
    TextView pay_amount_tv;
    @BindView(R.id.order_amount_tv)
    TextView order_amount_tv;
    @BindView(R.id.discount_tv)
    TextView discount_tv;
    @BindView(R.id.full_dis_tv)//满减
            TextView full_dis_tv;
    @BindView(R.id.coupon_tv)//优惠券
            TextView coupon_tv;
    @BindView(R.id.state_tv)
    TextView state_tv;
    @BindView(R.id.order_num_tv)
    TextView order_num_tv;
    @BindView(R.id.payer_tv)
    TextView payer_tv;
    @BindView(R.id.receiver_tv)
    TextView receiver_tv;
    @BindView(R.id.pay_way_tv)
    TextView pay_way_tv;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.time_tv)
    TextView time_tv;
    @BindView(R.id.discount_ll)
    LinearLayout discount_ll;
    @BindView(R.id.full_dis_rl)
    RelativeLayout full_dis_rl;
    @BindView(R.id.coupon_rl)
    RelativeLayout coupon_rl;
    @BindView(R.id.refund_rv)
            RecyclerView refund_rv;

    /**
     * Read from the intent extras in initView and sent as request parameters; getStringExtra gives
     * null when an extra is absent.
     */
    private String shop_id;
    private String order_id;
    /**
     * Numeric shop id from the login info; it stays 0 until onResume finds login info, and the
     * refund button does nothing while it is 0 or below.
     */
    private int shopIdI;
    /**
     * Set by each detail response with code 200 and passed whole to the refund screen; it is null
     * until such a response arrives.
     */
    private OrderDetailBean orderDetailBean;
    private UserInfo userInfo;
    private LoginInfo loginInfo;
    /**
     * Shared by both navigation paths; each tap builds a new Intent before starting the next
     * screen.
     */
    private Intent intent;
    private OrderRefundAdapter refundAdapter;


    @Override
    public int setContentView() {
        return R.layout.activity_rm_detail;
    }

    @Override
    public void initView() {
        title_tv.setText("订单详情");
        right_tv.setText("退款");
        // Both requests start together and may finish in either order. A refund tap before
        // getUserInfo returns sees a null userInfo and only requests it again.
        shop_id = getIntent().getStringExtra("shop_id");
        order_id = getIntent().getStringExtra("order_id");
        v2GetDetail();
        getUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a login change made while this screen was in the background
        // is seen by the next refund tap.
        loginInfo = UserUtil.getLoginInfo(context);
        if (loginInfo != null) {
            shopIdI = Integer.valueOf(loginInfo.shop_id);
        }
    }

    @OnClick({R.id.left_iv, R.id.right_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                // A positive shop id is required first. Weight 1 skips the real-name check; any
                // other weight needs userInfo with is_verify 1, and otherwise the tap ends in a
                // toast or a fresh user-info request.
                if (shopIdI > 0) {
                    if (loginInfo.weight == 1) {
                        toRefundDetails();
                    } else {
                        if (userInfo == null) {
                            getUserInfo();
                            return;
                        }
                        if (userInfo.is_verify != 1) {
                            ToastUtil.getInstanc(context).showToast("您还没有实名认证，请先认证");
                            return;
                        }
                        toRefundDetails();
                    }
                }
                break;
        }
    }

    /**
     * The bean goes under the "order" extra; putExtra accepts it only because OrderDetailBean is
     * Serializable or Parcelable.
     */
    private void toRefundDetails() {
        intent = new Intent(context, RefundDetailsActivity.class);
        intent.putExtra("order", orderDetailBean);
        startActivity(intent);
    }

    /**
     * 获取基本信息
     */
    private void getUserInfo() {
        UserModelFactory.getInstance(context).getUserInfo(new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                // User info is set and cached only on code 200 with a body. Failures leave
                // userInfo null, so a refund tap by a non-weight-1 user requests it again.
                if (code == 200) {
                    if (obj != null) {
                        userInfo = (UserInfo) obj;
                        SPUtil.putObject(context, "user_info", userInfo);
                    }
                }
            }

            // Failures are ignored, so userInfo keeps whatever value it already had.
            @Override
            public void onFailure(Object obj) {

            }
        });
    }


    /**
     * Requests the detail for shop_id and order_id. A 200 reply with a body fills the screen, and
     * any other code shows the reply object's text as a toast.
     */
    private void v2GetDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("order_id", order_id);
        StoreOrderModelFactory.getInstance(context).v2GetDetail(map, new OnReqResultListener() {

            @Override
            public void onSuccess(int code, Object obj) {
                if (code == 200) {
                    orderDetailBean = (OrderDetailBean) obj;
                    if (orderDetailBean != null) {
                        fillOrderDetailData();
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }

            @Override
            public void onFailure(Object obj) {
                // Skips the toast once the activity is finishing, for example after the user has
                // backed out before the request failed.
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }
        });
    }

    /**
     * Writes every view from orderDetailBean; it is called only after a 200 reply with a non-null
     * bean.
     */
    private void fillOrderDetailData() {
        // Refund is offered only for completed or partly refunded orders; the isHideRefund extra
        // checked further down can still hide it.
        if ("done".equals(orderDetailBean.status) || "refund_part".equals(orderDetailBean.status)) {
            right_tv.setVisibility(View.VISIBLE);
        } else {
            right_tv.setVisibility(View.GONE);
        }
        GlideUtil.loadImageByShop(context, orderDetailBean.avatar, avatar_iv);
        String payAmount = orderDetailBean.pay_amount;
        //实际金额
        pay_amount_tv.setText("¥" + payAmount);
        //订单金额
        order_amount_tv.setText("¥" + orderDetailBean.total_amount);
        //优惠金额
        String preferential_price = orderDetailBean.preferential_price;
        // An empty preferential price is shown as ¥0.
        if (StringUtil.isEmpty(preferential_price)) {
            discount_tv.setText("¥0");
        } else {
            discount_tv.setText("¥" + preferential_price);
        }

        // discount_type -1 hides the whole discount block. Type 1 shows only the coupon row and
        // type 2 only the full-reduction row, each with the amount prefixed by -¥, so a discount
        // of 5 shows "-¥5". Any other value leaves the block as the layout set it.
        if (orderDetailBean.discount_type == -1) {
            discount_ll.setVisibility(View.GONE);
        } else {
            if (orderDetailBean.discount_type == 1) {
                // 优惠类型: 1 优惠券 2 满金额优惠
                coupon_tv.setText("-¥" + orderDetailBean.discount);
                full_dis_rl.setVisibility(View.GONE);
                coupon_rl.setVisibility(View.VISIBLE);
                discount_ll.setVisibility(View.VISIBLE);
            } else if (orderDetailBean.discount_type == 2) {
                full_dis_tv.setText("-¥" + orderDetailBean.discount);
                coupon_rl.setVisibility(View.GONE);
                full_dis_rl.setVisibility(View.VISIBLE);
                discount_ll.setVisibility(View.VISIBLE);
            }
        }

        // Order type 1 always reads as a completed collection. For other types each known status
        // string maps to a label, and an unknown status leaves state_tv unchanged.
        if (orderDetailBean.order_type == 1) {
            state_tv.setText("收款成功");
        } else {
            String status = orderDetailBean.status;
            if ("paying".equals(status)) {
                state_tv.setText("待支付");
            } else if ("refund_done".equals(status)) {
                state_tv.setText("已退款");
            } else if ("refund".equals(status)) {
                state_tv.setText("退款中");
            } else if ("close".equals(status)) {
                state_tv.setText("交易关闭");
            } else if ("done".equals(status)) {
                state_tv.setText("已核销");
            } else if ("payed".equals(status)) {
                state_tv.setText("待核销");
            }
        }
        order_num_tv.setText(orderDetailBean.order_sn);
        // An empty nickname clears the field instead of showing the raw value.
        if (StringUtil.isEmpty(orderDetailBean.user_nickname)) {
            payer_tv.setText("");
        } else {
            payer_tv.setText(orderDetailBean.user_nickname);
        }
        if (StringUtil.isEmpty(orderDetailBean.payee_nickname)) {
            receiver_tv.setText("");
        } else {

            receiver_tv.setText(orderDetailBean.payee_nickname);
        }
        //pay_from 交易方式
        pay_way_tv.setText(orderDetailBean.pay_from);

        // The label depends on order type and status, but the value below is always payment_time.
        // Order types other than 1 and 2, and unknown statuses, keep the layout's label.
        if (orderDetailBean.order_type == 1) {
            tv_time.setText("收款时间:");
        } else if (orderDetailBean.order_type == 2) {
            String status = orderDetailBean.status;
            if ("paying".equals(status)) {//待支付
                tv_time.setText("创建时间:");
            } else if ("close".equals(status)) {//交易关闭
                tv_time.setText("创建时间:");
            } else if ("payed".equals(status)) {//待核销
                tv_time.setText("下单时间:");
            } else if ("done".equals(status)) {//已核销
                tv_time.setText("核销时间:");
            } else if ("refund".equals(status)) {//退款中
                tv_time.setText("申请退款时间:");
            } else if ("refund_done".equals(status)) {//已退款
                tv_time.setText("退款时间:");
            }
        }
        time_tv.setText(DateUtil.formateDate(orderDetailBean.payment_time));
        // The caller's isHideRefund flag hides both the refund button and the refund list,
        // overriding the status check above.
        if (getIntent().getBooleanExtra("isHideRefund", false)) {

            if (right_tv.getVisibility() == View.VISIBLE) {
                right_tv.setVisibility(View.GONE);
            }
            refund_rv.setVisibility(View.GONE);
        } else {
            // A null or empty refund_detail hides the list; otherwise a new adapter is built with
            // the entries.
            if (orderDetailBean.refund_detail != null) {
                if (orderDetailBean.refund_detail.size() > 0) {
                    refund_rv.setVisibility(View.VISIBLE);
                    initRefundAdapter(orderDetailBean.refund_detail);
                } else {
                    refund_rv.setVisibility(View.GONE);
                }
            } else {
                refund_rv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a new adapter on every call. Nested scrolling is turned off so the list does not
     * scroll separately inside a scrolling parent.
     */
    private void initRefundAdapter(final List<OrderRefundDetail> details) {

        refund_rv.setLayoutManager(new LinearLayoutManager(this));
        refundAdapter = new OrderRefundAdapter(this);
        refund_rv.setNestedScrollingEnabled(false);
        refund_rv.setAdapter(refundAdapter);
        refundAdapter.setNewData(details);
        refundAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list given to setNewData, so the tapped row's id is
                // sent along with isHideDetail set to true.
                intent = new Intent(context, RefundDetailsStateActivity.class);
                intent.putExtra("refund_id", details.get(position).id);
                intent.putExtra("isHideDetail", true);
                startActivity(intent);
            }
        });
    }

}
