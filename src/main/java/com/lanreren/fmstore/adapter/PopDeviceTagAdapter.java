/*
 * Shows DeviceTag names as chips with at most one highlighted: the one whose adapter position
 * equals selectPosition. Callers change it only through setSelctPosition, which redraws every
 * chip.
 */
package com.lanreren.fmstore.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.DeviceTag;

/**
 * @className PopDeviceTagAdapter
 */
public class PopDeviceTagAdapter extends BaseQuickAdapter<DeviceTag, BaseViewHolder> {
    public PopDeviceTagAdapter() {
        super(R.layout.adapter_floor_item);
    }

    /**
     * Private and -1 by default, so no chip is highlighted at first and only setSelctPosition can
     * change that.
     */
    private int selectPosition = -1;

    public void setSelctPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceTag item) {
        helper.setText(R.id.tv_content, item.name);
        if (helper.getAdapterPosition() == selectPosition) {
            helper.setBackgroundRes(R.id.tv_content, R.drawable.border_blue_bg_17);
        } else {
            helper.setBackgroundRes(R.id.tv_content, R.drawable.solid_gray_bg_17);
        }
    }
}
