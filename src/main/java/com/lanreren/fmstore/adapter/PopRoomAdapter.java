/*
 * Shows RoomBean room numbers as chips styled by each bean's is_select flag, so selection lives in
 * the data. Several rooms can be chosen together, and a change shows only after the caller updates
 * the bean and notifies the adapter.
 */
package com.lanreren.fmstore.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.RoomBean;

/**
 * @className PopRoomAdapter
 * @description 抵店登记筛选房号
 */
public class PopRoomAdapter extends BaseQuickAdapter<RoomBean, BaseViewHolder> {
    public PopRoomAdapter() {
        super(R.layout.adapter_room_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomBean item) {
        helper.setText(R.id.tv_content, item.room_no);
        if (item.is_select) {
            helper.setBackgroundRes(R.id.tv_content, R.drawable.border_blue_bg_13);
        } else {
            helper.setBackgroundRes(R.id.tv_content, R.drawable.solid_gray_bg_13);
        }

    }
}
