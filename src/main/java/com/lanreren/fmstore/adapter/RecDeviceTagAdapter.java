/*
 * Shows DeviceTag names as chips that always use the solid background and carry no selection
 * state. RecDeviceTagAdapter and RecDeviceTagedAdapter share the same item layout and differ only
 * in that background.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.DeviceTag;

public class RecDeviceTagAdapter extends BaseQuickAdapter<DeviceTag, BaseViewHolder> {
    public RecDeviceTagAdapter(Context mContext) {
        super(R.layout.adapter_device_tag_item);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceTag item) {
        TextView view = helper.getView(R.id.tv_content);
        view.setText(item.name);
        view.setBackgroundResource(R.drawable.solid_gray_bg_13);
    }
}
