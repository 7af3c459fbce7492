/*
 * Shows a list of strings with at most one marked position: the marked row shows its state_iv icon
 * and takes the first text color, while every other row hides the icon and takes the second. A
 * caller chooses the row with setSelctPosition, which redraws the whole list.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;

public class RoomType1Adapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 matches no adapter position, so no row is marked until a selection is set.
     */
    public int selectPosition = -1;

    public RoomType1Adapter(Context mContext) {
        super(R.layout.adapter_way_item1);
        this.mContext = mContext;
    }

    public void setSelctPosition(int selctPosition) {
        this.selectPosition = selctPosition;
        // A full refresh is needed so the row that was marked before is rebound and loses its
        // mark.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView nameTv = helper.getView(R.id.name_tv);
        if (helper.getAdapterPosition() == selectPosition) {
            helper.setGone(R.id.state_iv, true);
            nameTv.setTextColor(Color.parseColor("#FF4287FF"));
        } else {
            helper.setGone(R.id.state_iv, false);
            nameTv.setTextColor(Color.parseColor("#FF7B7B7B"));
        }
        nameTv.setText(item);
    }


}
