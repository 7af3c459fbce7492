/*
 * Renders each TagBean as a row with its name and a checked or unchecked icon from one item
 * layout. Taps on the icon go to the adapter's child-click listener, so the host can flip the flag
 * and refresh the row.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.TagBean;

public class StoreTagAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {

    public StoreTagAdapter(Context mContext){
        super(R.layout.adapter_tag_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, TagBean item) {

        TextView name_tv = helper.getView(R.id.tv_name);
        ImageView image = helper.getView(R.id.iv_state);

        name_tv.setText(item.name);

        // Only the value 1 counts as selected; 0 or any other number shows the empty box.
        if (1 == item.is_select) {
            image.setImageResource(R.mipmap.iv_checked);
        } else {
            image.setImageResource(R.mipmap.iv_check);
        }

        helper.addOnClickListener(R.id.iv_state);
    }

}
