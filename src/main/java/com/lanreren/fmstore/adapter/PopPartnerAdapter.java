/*
 * Shows ShopPartner names as chips whose look comes from each item's own is_select flag rather
 * than from a stored position. Several partners can therefore appear selected at once, and
 * toggling one means changing the bean and refreshing the list.
 */
package com.lanreren.fmstore.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.ShopPartner;

public class PopPartnerAdapter extends BaseQuickAdapter<ShopPartner, BaseViewHolder> {
    public PopPartnerAdapter() {
        super(R.layout.adapter_filter_item);
    }
    @Override
    protected void convert(BaseViewHolder helper, ShopPartner item) {
         TextView view  = helper.getView(R.id.tv_content);
         view.setText(item.name);
        if(item.is_select){
            view.setBackgroundResource(R.mipmap.shop_bg_sel);
        }else {
            view.setBackgroundResource(R.drawable.solid_gray_bg_4);
        }
    }
}
