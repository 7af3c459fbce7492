/*
 * Lists refund records for an order, labelling each row 退款 with its back_time and showing the
 * amount as negative.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.OrderRefundDetail;

public class OrderRefundAdapter extends BaseQuickAdapter<OrderRefundDetail, BaseViewHolder> {

    public OrderRefundAdapter(Context context) {
        super(R.layout.adapter_order_refund_item);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderRefundDetail item) {
        helper.setText(R.id.name_tv, "退款");
        helper.setText(R.id.time_tv, item.back_time);
        // A refund_amount of "12.5" is shown as "-¥12.5"; the sign is added here and does not come
        // from the data.
        helper.setText(R.id.refund_amount_tv, "-¥" + item.refund_amount);
    }
}
