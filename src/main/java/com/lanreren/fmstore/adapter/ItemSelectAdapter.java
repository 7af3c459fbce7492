/*
 * Shows each string in the list as the text of one row, with no other state.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;

public class ItemSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ItemSelectAdapter(Context context) {
        super(R.layout.adapter_select_item);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.text_item_select, item);
    }
}
