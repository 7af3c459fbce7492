/*
 * Shows income notifications: each MsgNotify row copies title, content and create_date into its
 * text views without formatting.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.MsgNotify;

public class MsgIncomeAdapter extends BaseQuickAdapter<MsgNotify, BaseViewHolder> {

    public MsgIncomeAdapter(Context context) {
        super(R.layout.adapter_msg_notify_item);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgNotify item) {
        helper.setText(R.id.type_tv, item.title);
        helper.setText(R.id.content_tv, item.content);
        helper.setText(R.id.time_tv, item.create_date);
    }
}
