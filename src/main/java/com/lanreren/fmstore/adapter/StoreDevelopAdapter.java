/*
 * Lists DevelopBean entries as the content prefixed with "[动态]", the owning shop name, and the
 * creation time formatted by DateUtil.formateDate. The no-argument constructor only sets the
 * layout.
 */
package com.lanreren.fmstore.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.DevelopBean;
import com.lanreren.fmstore.util.DateUtil;

public class StoreDevelopAdapter extends BaseQuickAdapter<DevelopBean, BaseViewHolder> {


    public StoreDevelopAdapter() {
        super(R.layout.adapter_develop_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, DevelopBean msg) {
        helper.setText(R.id.title_tv,"[动态]"+msg.content);
        helper.setText(R.id.shop_name_tv,"所属门店:"+msg.shop_name);
        helper.setText(R.id.time_tv, DateUtil.formateDate(msg.create_time));
    }
}
