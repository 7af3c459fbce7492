/*
 * Shows MsgBean messages with title, body text and a time formatted by DateUtil.formateDate.
 */
package com.lanreren.fmstore.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.MsgBean;
import com.lanreren.fmstore.util.DateUtil;

public class StoreMsgAdapter extends BaseQuickAdapter<MsgBean, BaseViewHolder> {


    public StoreMsgAdapter() {
        super(R.layout.adapter_msg_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgBean msg) {
        helper.setText(R.id.title_tv,msg.title);
        // TextUtils.isEmpty is true for both null and "", so either case sets info_tv to an empty
        // string, which also clears text left over from a recycled row.
        if(TextUtils.isEmpty(msg.content))
        {
            helper.setText(R.id.info_tv,"");
        }
        else
        {
            helper.setText(R.id.info_tv,msg.content);
        }
        helper.setText(R.id.time_tv, DateUtil.formateDate(msg.create_time));
    }
}
