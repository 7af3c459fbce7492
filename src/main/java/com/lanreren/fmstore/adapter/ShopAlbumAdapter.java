/*
 * Shows album photos, loading each through GlideUtil, and switches a caption bar and a delete icon
 * per item. The delete icon is registered as a child click, so the hosting screen handles removal
 * through the base adapter's child-click callback.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.ShopAlbumBean;
import com.lanreren.fmstore.util.GlideUtil;
import com.lanreren.fmstore.util.StringUtil;

public class ShopAlbumAdapter extends BaseQuickAdapter<ShopAlbumBean, BaseViewHolder> {

    public ShopAlbumAdapter(Context mContext) {
        super(R.layout.adapter_shop_album_item);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopAlbumBean item) {
        ImageView logo = helper.getView(R.id.cover_iv);
        GlideUtil.loadImageByAlbum(mContext, item.photo, logo);
        // The caption bar is shown only when shop_name is non-empty, and the text it then shows is
        // item.name.
        if (StringUtil.isEmpty(item.shop_name)) {
            helper.setVisible(R.id.rl_bottom,false);
        } else {
            helper.setVisible(R.id.rl_bottom,true);
            helper.setText(R.id.name_tv, item.name);
        }

        if(item.can_del==0){
            helper.setVisible(R.id.iv_delete,false);
        }else {
            helper.setVisible(R.id.iv_delete,true);
            // Only rows with can_del other than 0 register the child click, so hidden icons never
            // report taps.
            helper.addOnClickListener(R.id.iv_delete);
        }
    }
}
