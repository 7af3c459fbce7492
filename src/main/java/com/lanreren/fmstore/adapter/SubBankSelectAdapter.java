/*
 * Lists bank branches with striped rows and a single highlighted choice. The host sets the chosen
 * index through setSelctPosition, which redraws every row so the previous choice loses its
 * highlight.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.SubBankNew;

public class SubBankSelectAdapter extends BaseQuickAdapter<SubBankNew, BaseViewHolder> {

    /**
     * Adapter position of the highlighted row; -1 matches no row, so nothing is highlighted until
     * a selection is set.
     */
    private int selectPosition = -1;

    public SubBankSelectAdapter(Context context) {
        super(R.layout.adapter_bank_select_item);
        this.mContext = context;
    }

    public void setSelctPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SubBankNew item) {

        // Even positions get a light grey background and odd ones white, so rows 0, 2 and 4 are
        // grey.
        if (helper.getAdapterPosition() % 2 == 0) {
            helper.setBackgroundColor(R.id.root_rl, 0xFFFAFAFA);
        } else {
            helper.setBackgroundColor(R.id.root_rl, 0xFFFFFFFF);
        }

        if (helper.getAdapterPosition() == selectPosition) {
            helper.setGone(R.id.sel_iv, true);
            helper.setTextColor(R.id.name_tv, 0xFF4287FF);
        } else {
            helper.setGone(R.id.sel_iv, false);
            helper.setTextColor(R.id.name_tv, 0xFF7B7B7B);
        }

        helper.setText(R.id.name_tv, item.lbnkNm);
    }
}
