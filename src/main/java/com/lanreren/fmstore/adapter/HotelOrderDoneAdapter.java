/*
 * Shows finished hotel orders, copying the time, the status text, the type with its description,
 * the amount, the settled amount and the refund amount straight from HotelOrder into the row.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.HotelOrder;

public class HotelOrderDoneAdapter extends BaseQuickAdapter<HotelOrder, BaseViewHolder> {

    public HotelOrderDoneAdapter(Context context) {
        super(R.layout.adapter_pre_done_item);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelOrder item) {
        helper.setText(R.id.time_tv, item.time);
        helper.setText(R.id.state_tv, item.status_text);
        // Joined as type, colon, description, so a type text T and a description D give "T:D".
        helper.setText(R.id.hotel_type_tv, item.hotel_type_text + ":" + item.order_desc);
        helper.setText(R.id.pre_amount_tv, item.amount);
        helper.setText(R.id.settle_amount_tv, item.settle_amount);
        helper.setText(R.id.refund_amount_tv, item.refund_amount);
    }
}
