/*
 * Lists employees by nick name, reusing the device-list row layout and its tv_item_device_name
 * view.
 */
package com.lanreren.fmstore.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.GetEmployeeBean;

import java.util.List;

public class ShiftStatisticUsersRcAdapter extends BaseQuickAdapter<GetEmployeeBean, BaseViewHolder> {

    public ShiftStatisticUsersRcAdapter(List<GetEmployeeBean> data) {
        super(R.layout.adapter_rc_shift_statistic_devices, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetEmployeeBean item) {
        helper.setText(R.id.tv_item_device_name, item.getNick_name());
    }

}
