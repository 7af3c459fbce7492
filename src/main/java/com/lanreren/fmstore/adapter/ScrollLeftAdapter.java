/*
 * Left-hand list of string labels with one selectable position: the selected row shows its v_left
 * view, gets background 0xfff5f6fa and color_4287FF text, other rows hide v_left and get
 * 0xffffffff with color_212121 text. Each row registers item_rl for child clicks, so the host
 * receives taps through the adapter's child-click listener.
 */
package com.lanreren.fmstore.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;

import java.util.List;

public class ScrollLeftAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 means no row is selected at first.
     */
    private int selectPosition = -1;

    public ScrollLeftAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public void setSelctPosition(int selctPosition) {
        this.selectPosition = selctPosition;
        // Rebinds every row so the previously selected one is redrawn unselected.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_left, item);
        if (helper.getAdapterPosition() == selectPosition) {
            helper.setGone(R.id.v_left, true);
            helper.setBackgroundColor(R.id.tv_left, 0xfff5f6fa);
            helper.setTextColor(R.id.tv_left, ContextCompat.getColor(mContext, R.color.color_4287FF));
        } else {
            helper.setGone(R.id.v_left, false);
            helper.setBackgroundColor(R.id.tv_left, 0xffffffff);
            helper.setTextColor(R.id.tv_left, ContextCompat.getColor(mContext, R.color.color_212121));
        }
        helper.addOnClickListener(R.id.item_rl);
    }

}
