/*
 * Lets staff enter the amount to settle at checkout, using a custom on-screen keyboard, and passes
 * the order on to a confirmation screen. The order arrives as a serialized extra. On OK, the
 * entered amount is checked against the order's pre-authorized amount, and the settle and refund
 * amounts are written into that same bean before it is sent to CheckOutConfirmActivity.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.HotelOrderDetailBean;
import com.lanreren.fmstore.util.KeyboardUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.view.AmountEditText;

import java.math.BigDecimal;

public class RoomCheckOutActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.price_et)
    AmountEditText price_et;

    private HotelOrderDetailBean orderDetail;
    private KeyboardUtil keyboardUtil;

    /**
     * Holds the order's pre-authorized amount, taken on the last OK press.
     */
    private double amountD;

    @Override
    public int setContentView() {
        return R.layout.activity_room_checkout;
    }

    @Override
    public void initView() {
        title_tv.setText("退房结帐");

        // TYPE_NULL keeps the system soft keyboard from opening, so input comes only from
        // KeyboardUtil, which attaches when the field is tapped.
        price_et.setInputType(InputType.TYPE_NULL);
        keyboardUtil = new KeyboardUtil(this);

        price_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyboardUtil.attachTo(price_et);
            }
        });

        keyboardUtil.setOnOkClick(new KeyboardUtil.OnOkClick() {
            @Override
            public void onOkClick() {
                String amount = price_et.getText().toString().trim();
                if(StringUtil.isEmpty(amount)){
                    ToastUtil.getInstanc(context).showToast("请输入金额");
                    return ;
                }

                double amountF = Double.valueOf(amount);

                if(orderDetail != null){
                    amountD = orderDetail.amount;
                    // An amount equal to the pre-authorized amount passes and yields a refund of
                    // 0.
                    if(amountF > amountD){
                        ToastUtil.getInstanc(context).showToast("输入金额不能大于预授金额");
                        return ;
                    }

                    orderDetail.settle_amount = amountF;
                    // Built from a double difference, so it is rounded to two places with HALF_UP:
                    // 100 - 33.33 gives 66.66999…, stored as 66.67.
                    BigDecimal divide = new BigDecimal(amountD - amountF);
                    orderDetail.refund_amount = divide.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                }

                // When no order detail was passed, the checks are skipped and the confirmation
                // screen receives a null extra.
                intent = new Intent(context, CheckOutConfirmActivity.class);
                intent.putExtra("hotelOrderDetail", orderDetail);
                startActivity(intent);

            }
        });

        // Read after the listeners are set; the OK callback only runs on a later tap, by which
        // time this field is filled.
        orderDetail = (HotelOrderDetailBean) getIntent().getSerializableExtra("hotelOrderDetail");

    }


    @OnClick(R.id.left_iv)
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.left_iv:
                finish();
                break;

        }
    }

}
