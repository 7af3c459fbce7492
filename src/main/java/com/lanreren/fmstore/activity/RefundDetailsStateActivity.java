/*
 * Shows the status of one refund, fetched from the server using the "refund_id" extra. initView
 * sets the title and wires the back icon. It then either hides the original-order row or makes it
 * open that order, and starts the request. On a 200 reply, the result is stored in refundstate and
 * initdata fills in the labels. The original-order row does nothing until refundstate has arrived.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.Refundstate;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.PwdModelFactory;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RefundDetailsStateActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    //返回按钮
    @BindView(R.id.left_iv)
    ImageView left_iv;
    /**
     * 退款状态
     */
    @BindView(R.id.tv_refund_state)
    TextView refund_state;
    /**
     * 退款金额
     */
    @BindView(R.id.tv_refund_money)
    TextView refund_money;
    /**
     * 退款时间
     */
    @BindView(R.id.tv_refund_time)
    TextView refund_time;
    /**
     * 原订单号
     */
    @BindView(R.id.tv_refund_order_original)
    TextView refund_order_original;
    /**
     * 退款方
     */
    @BindView(R.id.tv_refund_party)
    TextView refund_party;

    /**
     * 退款单号
     */
    @BindView(R.id.tv_refund_number)
    TextView refund_number;
    @BindView(R.id.rl_original_state)
    RelativeLayout rl_original_state;
    /**
     * Null until the request succeeds. The row's click handler returns early while it is null.
     */
    private Refundstate refundstate;
    private String refund_id;
    private Intent intent;

    @Override
    public void initView() {
        // Sent as refund_order_id. It is null if the extra is absent.
        refund_id = getIntent().getStringExtra("refund_id");
        title_tv.setText("退款详情");
        left_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this icon posts the event here. It goes out before finish so that
                // subscribers can refresh cash data as the user leaves.
                EventBus.getDefault().post(new MsgEvent("updateCashData"));
                finish();
            }
        });
        // Defaults to false, so the row is shown unless the caller asks to hide it.
        boolean isHideDetail = getIntent().getBooleanExtra("isHideDetail", false);
        if (isHideDetail) {
            rl_original_state.setVisibility(View.GONE);
        } else {
            rl_original_state.setVisibility(View.VISIBLE);
            rl_original_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (refundstate == null) {
                        return;
                    }
                    // Opens the order with isHideRefund true and closes this screen, so going back
                    // from the order skips this screen.
                    intent = new Intent(context, StoreOrderDetailActivity.class);
                    intent.putExtra("shop_id", refundstate.getShop_id());
                    intent.putExtra("order_id", refundstate.getOrder_id());
                    intent.putExtra("isHideRefund", true);
                    startActivity(intent);
                    finish();
                }
            });
        }
        refundState();

    }

    @Override
    public int setContentView() {
        return R.layout.activity_refund_details_state;
    }

    private void refundState() {
        Map<String, Object> map = new HashMap<>();
        map.put("refund_order_id", refund_id);
        // Both callbacks hide the loading view first.
        showLoading();
        PwdModelFactory.getInstance(context).refundState(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int errorCode, Object data) {
                hideLoading();
                int errorCodeOk = 200;
                if (errorCode == errorCodeOk) {
                    // The cast expects the model to deliver a Refundstate with code 200.
                    refundstate = (Refundstate) data;
                    initdata();
                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                hideLoading();
                // String.valueOf shows "null" for a null error instead of throwing.
                ToastUtil.getInstanc(context).showToast(String.valueOf(error));
            }
        });
    }

    private void initdata() {
        // Status codes 1 to 4 each set a label, and any other value keeps the layout's text. For
        // status 2 the time view is hidden. The time is still set below but stays hidden.
        switch (refundstate.getStatus()) {
            case "1":
                refund_state.setText("退款申请");
                break;
            case "2":
                refund_state.setText("退款中");
                refund_time.setVisibility(View.GONE);
                break;
            case "3":
                refund_state.setText("退款完成");
                break;
            case "4":
                refund_state.setText("拒绝退款");
                break;
        }
        // The amount is shown with a yen sign before the server's value.
        refund_money.setText("¥" + refundstate.getRefund_amount());
        refund_time.setText(refundstate.getBack_time());
        refund_order_original.setText(refundstate.getOrder_sn());
        refund_party.setText(refundstate.getShop_name());
        refund_number.setText(refundstate.getBack_sn());
    }
}
