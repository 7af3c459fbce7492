/*
 * Draws one detail line of a product: the name, then the count in parentheses and the price with
 * the 元 suffix. ProductContentAdapter creates one of these for each block it binds. For example,
 * num 3 and price 12.5 show "(3)" and "12.5元".
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.ShopProductDetailItemDetail;

/**
 * 商品内容
 */
public class ProductContentItemAdapter extends BaseQuickAdapter<ShopProductDetailItemDetail, BaseViewHolder> {
    public ProductContentItemAdapter(Context mContext) {
        super(R.layout.adapter_shop_product_content_detail_item);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopProductDetailItemDetail item) {
        helper.setText(R.id.name_tv, item.name);
        helper.setText(R.id.num_tv, "(" + item.num + ")");
        helper.setText(R.id.pice_tv, item.price + "元");
    }
}
