/*
 * Lists stores with the album row layout, showing each store's logo through GlideUtil and its shop
 * name. The delete icon from that layout is hidden on every bind.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.util.GlideUtil;

public class ShopAlbumListAdapter extends BaseQuickAdapter<StoreBean, BaseViewHolder> {

    public ShopAlbumListAdapter(Context mContext) {
        super(R.layout.adapter_shop_album_item);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreBean item) {
        // Hidden every time because the layout is shared with ShopAlbumAdapter, where the icon can
        // be shown.
        helper.setVisible(R.id.iv_delete,false);
        ImageView logo = helper.getView(R.id.cover_iv);
        GlideUtil.loadImageByAlbum(mContext, item.logo, logo);
        helper.setText(R.id.name_tv, item.shop_name);
    }
}
