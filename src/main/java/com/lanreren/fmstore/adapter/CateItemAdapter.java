/*
 * Shows each sub-category as a cell holding only its name; CateSubAdapter creates one of these as
 * the inner adapter of each grid row.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.CateBean;

public class CateItemAdapter extends BaseQuickAdapter<CateBean, BaseViewHolder> {

    public CateItemAdapter(Context mContext) {
        super(R.layout.adapter_sub_cate_item);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, CateBean item) {
        helper.setText(R.id.name_tv, item.name);
    }
}
