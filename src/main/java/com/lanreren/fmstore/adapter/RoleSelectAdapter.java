/*
 * Shows RoleBean names as a single-choice list and marks the row at selectPosition with the
 * state_iv icon. setSelctPosition moves the mark and redraws all rows, and getSelectPosition lets
 * the owner read the choice back.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.RoleBean;

public class RoleSelectAdapter extends BaseQuickAdapter<RoleBean, BaseViewHolder> {
    public RoleSelectAdapter(Context mContext) {
        super(R.layout.adapter_role_select_item);
        this.mContext = mContext;
    }

    /**
     * -1 means no role is chosen; it is also what getSelectPosition returns until a position is
     * set.
     */
    private int selectPosition = -1;

    public void setSelctPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoleBean item) {
        if (helper.getAdapterPosition() == selectPosition) {
            helper.setGone(R.id.state_iv, true);
        } else {
            helper.setGone(R.id.state_iv, false);
        }
        helper.setText(R.id.name_tv, item.name);
    }
}
