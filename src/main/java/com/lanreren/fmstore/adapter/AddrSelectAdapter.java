/*
 * Lists PcdBean names with alternating row backgrounds and highlights one selected row with a
 * check icon and a colored name. The caller sets the selection by position, which redraws every
 * row.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.PcdBean;

public class AddrSelectAdapter extends BaseQuickAdapter<PcdBean, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so nothing is highlighted until setSelctPosition is called.
     */
    private int selectPosition = -1;

    public AddrSelectAdapter(Context mContext) {
        super(R.layout.item_address_text);
        this.mContext = mContext;
    }

    public void setSelctPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, PcdBean item) {
        // Even positions get one background and odd positions the other, so rows alternate
        // regardless of selection.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.setBackgroundColor(R.id.root_rl, 0xFFFAFAFA);
        } else {
            helper.setBackgroundColor(R.id.root_rl, 0xFFFFFFFF);
        }

        if (helper.getAdapterPosition() == selectPosition) {
            // setGone(true) makes the icon visible, while false removes it from the layout.
            helper.setGone(R.id.sel_iv, true);
            helper.setTextColor(R.id.name_tv, 0xFF4287FF);
        } else {
            helper.setGone(R.id.sel_iv, false);
            helper.setTextColor(R.id.name_tv, 0xFF7B7B7B);
        }
        helper.setText(R.id.name_tv, item.name);
    }
}
