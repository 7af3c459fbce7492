/*
 * Lists ShopProductDetailItemDetail lines as a numbered name with a count, plus a price. For
 * example, adapter position 0 with name Tea and num 2 reads "1.Tea(2)", and price 5 reads "5元".
 */
package com.lanreren.fmstore.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.ShopProductDetailItemDetail;

public class ProContentAdapter extends BaseQuickAdapter<ShopProductDetailItemDetail, BaseViewHolder> {
    public ProContentAdapter() {
        super(R.layout.product_item);
    }
    @Override
    protected void convert(BaseViewHolder helper, ShopProductDetailItemDetail item) {
        helper.setText(R.id.name_tv,(helper.getAdapterPosition()+1)+"."+item.name+"("+item.num+")");
        helper.setText(R.id.price_tv,item.price+"元");
    }
}
