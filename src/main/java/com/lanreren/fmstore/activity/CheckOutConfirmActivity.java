/*
 * Shows a hotel order passed in the launching intent and settles it on request. initView reads the
 * order, and initData copies its id, pay time, description and three amounts into the labels. The
 * confirm button sends the order id, shop id and settle amount to the settle endpoint. A 200
 * response opens PreSettleResultActivity for the same order, while any other code or a failure
 * shows a non-cancelable dialog whose button closes this screen.
 */
package com.lanreren.fmstore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.HotelOrderDetailBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.StoreOrderModelFactory;
import com.lanreren.fmstore.util.ClickUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 结账确认
 */

public class CheckOutConfirmActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.order_id_tv)
    TextView order_id_tv;
    @BindView(R.id.pretime_tv)
    TextView pretime_tv;
    @BindView(R.id.room_tv)
    TextView room_tv;

    @BindView(R.id.amount_tv)
    TextView amount_tv;
    @BindView(R.id.settle_amount_tv)
    TextView settle_amount_tv;
    @BindView(R.id.refund_amount_tv)
    TextView refund_amount_tv;

    /**
     * Order being shown and settled; read once from the intent and then used by both the labels
     * and the settle request.
     */
    private HotelOrderDetailBean orderDetail;

    @Override
    public int setContentView() {
        return R.layout.activity_checkout_confirm;
    }

    @Override
    public void initView() {
        title_tv.setText("结账确认");

        // Expects a serializable HotelOrderDetailBean under "hotelOrderDetail"; when it is absent,
        // initData leaves the labels as laid out.
        orderDetail = (HotelOrderDetailBean) getIntent().getSerializableExtra("hotelOrderDetail");

        initData();
    }

    private void initData() {
        if (orderDetail != null) {
            order_id_tv.setText(orderDetail.id);
            pretime_tv.setText(orderDetail.paytime);
            room_tv.setText(orderDetail.order_desc);

            // Amounts are joined to a ¥ prefix by plain string concatenation with no formatting,
            // so a settle_amount of 80 reads "¥80".
            amount_tv.setText("¥" + orderDetail.amount);
            settle_amount_tv.setText("¥" + orderDetail.settle_amount);
            refund_amount_tv.setText("¥" + orderDetail.refund_amount);
        }
    }

    @OnClick({R.id.left_iv, R.id.back_tv, R.id.sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
            case R.id.back_tv:
                finish();
                break;
            case R.id.sure_tv:
                // Settlement starts only when ClickUtil.isClick() returns true, on top of the
                // click debouncing done by the view binding.
                if (ClickUtil.isClick()) {
                    hotelSettleOrder();
                }
                break;
        }
    }

    /**
     * 酒店结账接口
     */
    private void hotelSettleOrder() {
        showtkLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("order_id", orderDetail.id);
        map.put("shop_id", orderDetail.shop_id);
        // The amount sent is settle_amount, not amount or refund_amount.
        map.put("amount", orderDetail.settle_amount);
        //发起网络请求
        StoreOrderModelFactory.getInstance(context).hotelSettleOrder(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int reqCode, Object result) {
                // hideLoading is skipped once the activity is finishing, but the 200 branch still
                // starts the result screen either way.
                if (!isFinishing()) {
                    hideLoading();
                }
                if (reqCode == 200) {
                    intent = new Intent(context, PreSettleResultActivity.class);
                    // The result screen receives shop_id, order_id and its title as extras; this
                    // activity is not finished and stays on the back stack.
                    intent.putExtra("shop_id", orderDetail.shop_id);
                    intent.putExtra("order_id", orderDetail.id);
                    intent.putExtra("title", "结账结果");
                    startActivity(intent);
                } else if (!isFinishing()) {
                    // On a code other than 200, the text of result becomes the dialog message.
                    showSettleResultDialog(result.toString());
                }
            }

            @Override
            public void onFailure(Object result) {
                // As in onSuccess, a failure shows nothing if the activity is already finishing.
                if (!isFinishing()) {
                    hideLoading();

                    showSettleResultDialog(result.toString());
                }
            }
        });
    }

    private void showSettleResultDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        // Pressing the button both dismisses the dialog and finishes the activity, so any settle
        // error ends this screen.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                finish();
            }
        });
        // Because the dialog is non-cancelable, back presses and outside touches cannot close it,
        // which leaves the button as the only way out.
        builder.setCancelable(false);
        builder.show();
    }
}
