/*
 * Shows plain strings as chips, drawing the one at selectPosition with a bordered background and
 * the rest with a solid one; setSelctPosition moves the choice and redraws all chips.
 */
package com.lanreren.fmstore.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;

/**
 * @className PopDateAdapter
 */
public class PopDateAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PopDateAdapter() {
        super(R.layout.adapter_room_item);
    }

    /**
     * Starts at 0, not -1, so the first string is highlighted before any choice is made.
     */
    public int selectPosition = 0;

    public void setSelctPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
        if (helper.getAdapterPosition() == selectPosition) {
            helper.setBackgroundRes(R.id.tv_content, R.drawable.border_blue_bg_13);
        } else {
            helper.setBackgroundRes(R.id.tv_content, R.drawable.solid_gray_bg_13);
        }

    }
}
