/*
 * Shows each ShopProductDetailItem as a titled block with an edit icon, whose taps go to the
 * child-click listener. Below the title is an inner list of the item's detail lines, drawn by a
 * fresh ProductContentItemAdapter.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.ShopProductDetailItem;

/**
 * 商品内容
 */
public class ProductContentAdapter extends BaseQuickAdapter<ShopProductDetailItem, BaseViewHolder> {
    public ProductContentAdapter(Context mContext) {
        super(R.layout.adapter_shop_product_content_item);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopProductDetailItem item) {
        helper.setText(R.id.name_tv, item.title);
        helper.addOnClickListener(R.id.edit_iv);
        RecyclerView itemRec = helper.getView(R.id.item_RecyclerView);
        // A new layout manager and nested adapter are made on each bind, so a recycled row never
        // shows the previous item's lines; when item.list is null the inner list stays empty.
        itemRec.setLayoutManager(new LinearLayoutManager(mContext));
        ProductContentItemAdapter adapter = new ProductContentItemAdapter(mContext);
        itemRec.setAdapter(adapter);
        // Returning false leaves the touch unconsumed, so the inner RecyclerView's own touch
        // handling still runs.
        itemRec.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        if (item.list != null) {
            adapter.setNewData(item.list);
        }
    }
}
