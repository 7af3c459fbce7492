/*
 * Lists system messages with a formatted time, a title and content. Categories 1 and 3 hide the
 * detail icon and the detail row, and the blank_tv spacer is shown only on the first item.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.MsgNotify;
import com.lanreren.fmstore.util.DateUtil;

public class MsgSysAdapter extends BaseQuickAdapter<MsgNotify, BaseViewHolder> {

    public MsgSysAdapter(Context context) {
        super(R.layout.adapter_msg_sys_item);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgNotify item) {
        // create_time is multiplied by 1000 as a long, so 1000 becomes 1000000 and the product
        // cannot overflow int before DateUtil formats it.
        helper.setText(R.id.time_tv, DateUtil.getNewChatTime(item.create_time * 1000L));
        helper.setText(R.id.title_tv, item.title);
        helper.setText(R.id.content_tv, item.content);

        // Every other category shows both views, and setting both branches explicitly resets
        // recycled rows.
        if (item.category == 1 || item.category == 3) {
            helper.setGone(R.id.look_iv, false);
            helper.setGone(R.id.detail_rl, false);
        } else {
            helper.setGone(R.id.look_iv, true);
            helper.setGone(R.id.detail_rl, true);
        }
        // Position 0 shows blank_tv and every other position hides it, which also resets a
        // recycled row.
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.blank_tv, true);
        } else {
            helper.setGone(R.id.blank_tv, false);
        }
    }
}
