/*
 * Lists device tags by name, one TagsBean per row, writing getName into tv_item_device_name of the
 * adapter_rc_shift_statistic_devices layout.
 */
package com.lanreren.fmstore.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.ShiftStatisticDeviceBean;

import java.util.List;

public class ShiftStatisticDevicesRcAdapter extends BaseQuickAdapter<ShiftStatisticDeviceBean.TagsBean, BaseViewHolder> {

    public ShiftStatisticDevicesRcAdapter(List<ShiftStatisticDeviceBean.TagsBean> data) {
        super(R.layout.adapter_rc_shift_statistic_devices, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShiftStatisticDeviceBean.TagsBean item) {
        helper.setText(R.id.tv_item_device_name, item.getName());
    }

}
