/*
 * Shows each ShopTag's name beside a checked or unchecked icon chosen from its boolean isSelect.
 * No click handling is attached here, so a caller that changes a selection must update the flag
 * itself and refresh the list.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.ShopTag;

public class TagAdapter extends BaseQuickAdapter<ShopTag, BaseViewHolder> {

    public TagAdapter(Context context) {
        super(R.layout.adapter_tag_notice_item);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopTag item) {

        TextView name_tv = helper.getView(R.id.name_tv);
        ImageView image = helper.getView(R.id.state_iv);

        name_tv.setText(item.name);

        if (item.isSelect) {
            image.setImageResource(R.mipmap.iv_checked);
        } else {
            image.setImageResource(R.mipmap.iv_check);
        }

    }
}
