/*
 * Binds StoreBean rows to adapter_storelist_item, showing the shop name and the address after an
 * "地址：" label; the constructor only sets the layout.
 */
package com.lanreren.fmstore.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.StoreBean;

public class StoreListAdapter extends BaseQuickAdapter<StoreBean, BaseViewHolder> {


    public StoreListAdapter() {
        super(R.layout.adapter_storelist_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreBean store) {
        helper.setText(R.id.store_shop_tv,store.shop_name);
        helper.setText(R.id.store_address_tv,"地址："+store.address);
    }
}
