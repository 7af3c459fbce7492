/*
 * Shows shop devices read-only. Each row carries its 1-based position label, name, serial and
 * status text, and the shop-code row is shown only for device types 3 and 4.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.ShopDevice;

public class DeviceListAdapter extends BaseQuickAdapter<ShopDevice, BaseViewHolder> {
    public DeviceListAdapter(Context mContext) {
        super(R.layout.item_device_list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopDevice shopDevice) {
        // The label follows the row position, so row 0 reads as device 1.
        holder.setText(R.id.device_tv, "设备" + (holder.getAdapterPosition() + 1));
        holder.setText(R.id.device_name_tv, shopDevice.device_name);
        holder.setText(R.id.device_code_tv, shopDevice.device_sn);
        holder.setText(R.id.state_tv, shopDevice.status_desc);
        if (shopDevice.type == 3 || shopDevice.type == 4) {
            holder.setText(R.id.qrcode_tv, shopDevice.shop_code);
            holder.setGone(R.id.qrcode_rl, true);
        } else {
            // Clears the text as well as hiding the row, so a recycled row never carries another
            // device's shop code.
            holder.setText(R.id.qrcode_tv, "");
            holder.setGone(R.id.qrcode_rl, false);
        }
    }
}
