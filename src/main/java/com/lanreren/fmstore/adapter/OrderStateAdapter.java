/*
 * Lists StateBean status labels as a single-choice list. setSelctPosition stores one position and
 * redraws all rows, and convert shows the state_iv marker and the highlight text color only on the
 * row at that position.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.StateBean;

public class OrderStateAdapter extends BaseQuickAdapter<StateBean, BaseViewHolder> {
    public OrderStateAdapter(Context mContext) {
        super(R.layout.adapter_way_item);
        this.mContext = mContext;
    }

    /**
     * -1 matches no row, so the list opens with nothing marked.
     */
    public int selectPosition = -1;

    public void setSelctPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, StateBean item) {
        TextView nameTv = helper.getView(R.id.name_tv);
        // setGone with true shows the marker and with false removes it from layout; both branches
        // set it because a recycled view keeps the previous row's state.
        if (helper.getAdapterPosition() == selectPosition) {
            helper.setGone(R.id.state_iv, true);
            nameTv.setTextColor(Color.parseColor("#FF4287FF"));
        } else {
            helper.setGone(R.id.state_iv, false);
            nameTv.setTextColor(Color.parseColor("#FF212121"));
        }
        nameTv.setText(item.statusStr);
    }
}
