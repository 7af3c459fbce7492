/*
 * Binds album photos to cells: each image loads through GlideUtil, a name bar shows only when the
 * photo has a name, and a delete icon shows when deletion is enabled.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.AlbumPhotoBean;
import com.lanreren.fmstore.util.GlideUtil;
import com.lanreren.fmstore.util.StringUtil;

public class AlbumPhotoAdapter extends BaseQuickAdapter<AlbumPhotoBean, BaseViewHolder> {

    /**
     * 0 hides the delete icon on every item; any other value shows it and routes its taps to the
     * adapter's child click listener.
     */
    private int can_del;

    public AlbumPhotoAdapter(Context mContext,int can_del) {
        super(R.layout.adapter_album_photo_item);
        this.mContext = mContext;
        this.can_del = can_del;
    }

    @Override
    protected void convert(BaseViewHolder helper, AlbumPhotoBean item) {
        ImageView thumb_iv = helper.getView(R.id.cover_iv);
        GlideUtil.loadImageByAlbum(mContext,item.getPhoto(),thumb_iv);
        if(StringUtil.isEmpty(item.getName())){
            // setVisible(false) makes the bar invisible but keeps its space in the layout.
            helper.setVisible(R.id.rl_bottom,false);
        }else{
            helper.setVisible(R.id.rl_bottom,true);
            helper.setText(R.id.name_tv,item.getName());
        }
        if(can_del==0){
            helper.setVisible(R.id.iv_delete,false);
        }else {
            helper.setVisible(R.id.iv_delete,true);
            // Registers the icon so taps reach the listener set through
            // setOnItemChildClickListener.
            helper.addOnClickListener(R.id.iv_delete);
        }

    }
}
