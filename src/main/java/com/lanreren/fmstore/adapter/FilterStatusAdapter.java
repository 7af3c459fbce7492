/*
 * Shows a list of status strings as chips and highlights at most one of them. The caller picks an
 * index through setSelctPosition, and each bind compares its row's adapter position with that
 * index to choose between two backgrounds.
 */
package com.lanreren.fmstore.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;

public class FilterStatusAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectPosition = -1;

    public FilterStatusAdapter() {
        super(R.layout.adapter_status_item);
    }

    public void setSelctPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_content, item);
        // setSelctPosition rebinds every row, so the chip highlighted before loses its border
        // here.
        if (holder.getAdapterPosition() == selectPosition) {
            holder.setBackgroundRes(R.id.tv_content, R.drawable.border_blue_bg_13);
        } else {
            holder.setBackgroundRes(R.id.tv_content, R.drawable.solid_gray_bg_13);
        }
    }
}
