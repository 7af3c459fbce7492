/*
 * Shows DeviceTag names as chips that always use the bordered background and keep no selection
 * state. With the same layout, RecDeviceTagAdapter draws the solid background instead, so the two
 * tag lists look different on screen.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.DeviceTag;

public class RecDeviceTagedAdapter extends BaseQuickAdapter<DeviceTag, BaseViewHolder> {
    public RecDeviceTagedAdapter(Context mContext) {
        super(R.layout.adapter_device_tag_item);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceTag item) {
        TextView view = helper.getView(R.id.tv_content);
        view.setText(item.name);
        view.setBackgroundResource(R.drawable.border_blue_bg_13);
    }
}
