/*
 * Lists stores by shop_name and marks at most one of them as selected. setSelctPosition stores the
 * index and redraws every row, and each bind compares its adapter position with that index to show
 * the state icon and pick a name colour.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.StoreBean;

public class OrderShopAdapter extends BaseQuickAdapter<StoreBean, BaseViewHolder> {

    /**
     * The field is public so callers can read the choice; -1 means no store is selected. Writing
     * it directly skips the refresh that setSelctPosition performs.
     */
    public int selectPosition = -1;

    public OrderShopAdapter(Context context) {
        super(R.layout.adapter_way_item);
        mContext = context;
    }

    public void setSelctPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreBean item) {
        TextView nameTv = helper.getView(R.id.name_tv);
        // Both branches set the icon and the colour, so a recycled row never keeps the previous
        // selection's look.
        if (helper.getAdapterPosition() == selectPosition) {
            helper.setGone(R.id.state_iv, true);
            nameTv.setTextColor(Color.parseColor("#FF4287FF"));
        } else {
            helper.setGone(R.id.state_iv, false);
            nameTv.setTextColor(Color.parseColor("#FF212121"));
        }
        nameTv.setText(item.shop_name);
    }
}
