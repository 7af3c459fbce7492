/*
 * Shows EmloyeeBean names as a single-choice list in which the row at selectPosition is marked
 * with the state_iv icon and the highlight text color. A caller sets that position with
 * setSelctPosition, and every row is then redrawn so the old mark clears and the new one appears.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.EmloyeeBean;

/**
 * 陪客适配器
 */
public class OrderStaffAdapter extends BaseQuickAdapter<EmloyeeBean, BaseViewHolder> {
    public OrderStaffAdapter(Context mContext) {
        super(R.layout.adapter_way_item);
        this.mContext = mContext;
    }

    /**
     * Starts at -1, which no bound row's adapter position equals, so nothing is marked until a
     * position is set.
     */
    public int selectPosition = -1;

    public void setSelctPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, EmloyeeBean item) {
        TextView nameTv = helper.getView(R.id.name_tv);
        if (helper.getAdapterPosition() == selectPosition) {
            helper.setGone(R.id.state_iv, true);
            nameTv.setTextColor(Color.parseColor("#FF4287FF"));
        } else {
            helper.setGone(R.id.state_iv, false);
            nameTv.setTextColor(Color.parseColor("#FF212121"));
        }
        nameTv.setText(item.name);
    }
}
