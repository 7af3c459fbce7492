/*
 * Fills grid cells of image strings through Glide. A null or empty string shows the default icon,
 * the value "-1" shows the upload/add image, and any other string is loaded as the image source.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class CommentGridAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public CommentGridAdapter(Context mContext) {
        super(R.layout.adapter_comment_grid_item);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        RoundedImageView imageView = (RoundedImageView) holder.getView(R.id.cover_iv);
        if(TextUtils.isEmpty(s)){
            Glide.with(mContext).load(R.mipmap.default_icon).into(imageView);
        }else{
            // "-1" is the marker that selects the add-image cell instead of loading a picture.
            if(s.equals("-1")){
                Glide.with(mContext).load(R.mipmap.upload_img_add).into(imageView);
            }else{
                Glide.with(mContext).load(s).into(imageView);
            }
        }
    }
}
