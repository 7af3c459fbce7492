/*
 * Shows FloorBean entries by room_type as filter chips. The chip at selectPosition gets the
 * bordered background and the others the solid one; setSelctPosition changes the choice and
 * redraws the list.
 */
package com.lanreren.fmstore.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.FloorBean;

/**
 * @className PopFloorAdapter
 * @description 客房管理弹窗筛选楼层适配器
 */
public class PopFloorAdapter extends BaseQuickAdapter<FloorBean, BaseViewHolder> {
    /**
     * -1 leaves every chip unselected until a position is set; with no getter, the owner has to
     * track the choice itself.
     */
    private int selectPosition = -1;

    public PopFloorAdapter() {
        super(R.layout.adapter_floor_item);
    }

    public void setSelctPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, FloorBean item) {
        helper.setText(R.id.tv_content, item.room_type);
        if (helper.getAdapterPosition() == selectPosition) {
            helper.setBackgroundRes(R.id.tv_content, R.drawable.border_blue_bg_17);
        } else {
            helper.setBackgroundRes(R.id.tv_content, R.drawable.solid_gray_bg_17);
        }

    }
}
