/*
 * Lists shop notices with a title and a check icon that follows each item's isSelect flag. The
 * adapter keeps no selection of its own, so toggling a notice means changing isSelect and
 * refreshing the row.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.ShopNotice;

public class NoticeAdapter extends BaseQuickAdapter<ShopNotice, BaseViewHolder> {

    public NoticeAdapter(Context context) {
        super(R.layout.adapter_tag_notice_item);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopNotice item) {
        TextView nameTv = helper.getView(R.id.name_tv);
        ImageView stateIv = helper.getView(R.id.state_iv);
        nameTv.setText(item.title);
        if (item.isSelect) {
            stateIv.setImageResource(R.mipmap.iv_checked);
        } else {
            stateIv.setImageResource(R.mipmap.iv_check);
        }
    }
}
