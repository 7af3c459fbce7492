/*
 * Binds one review row: shop name, avatar, nickname (or an anonymous label when empty), friendly
 * time, content, a star image derived from the score, up to three pictures, and either the
 * merchant replies or a reply icon. Each visible picture, the delete-reply icon or the reply icon
 * is registered with holder.addOnClickListener. The hosting screen's child-click listener then
 * tells them apart by view id.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.CommentListBean;
import com.lanreren.fmstore.bean.ReplyBean;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.GlideUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentListBean,BaseViewHolder> {
    /**
     * The base constructor gets only the layout and no data, so the list is supplied later through
     * the base adapter. mContext is assigned here because the Glide helpers below need it.
     */
    public CommentAdapter(Context mContext) {
        super(R.layout.adapter_evaluate_item);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentListBean bean) {
        holder.setText(R.id.shop_name_tv,"所属门店："+bean.shop_name);
        RoundedImageView headPicIv = (RoundedImageView) holder.getView(R.id.iv_headPic);
        TextView nameTv = (TextView) holder.getView(R.id.tv_name);
        TextView timeTv = (TextView) holder.getView(R.id.tv_time);
        TextView contentTv = (TextView) holder.getView(R.id.tv_content);
        ImageView starIv = (ImageView) holder.getView(R.id.iv_star);
        LinearLayout imgsLayout = (LinearLayout) holder.getView(R.id.ll_imgs);
        RoundedImageView img1Iv = (RoundedImageView) holder.getView(R.id.iv_img_1);
        RoundedImageView img2Iv = (RoundedImageView) holder.getView(R.id.iv_img_2);
        RoundedImageView img3Iv = (RoundedImageView) holder.getView(R.id.iv_img_3);
        String headPic = bean.avatar;
        GlideUtil.loadImageByHead(mContext,headPic,headPicIv);
        String userName = bean.user_nickname;
        if(StringUtil.isEmpty(userName)){
            nameTv.setText("匿名");
        }else{
            nameTv.setText(userName);
        }
        timeTv.setText(DateUtil.getFriendlytime(bean.create_time));
        contentTv.setText(bean.content);
        int score = bean.score;
        // Integer division halves the score. A score of 7 gives 3 and star_3; 0 to 3 all give
        // star_1. A score of 12 or more gives num above 5, matches no branch, and leaves the image
        // unchanged.
        int num = score/2;//根据星级显示对应的星星数量
        if(num<=1){
            starIv.setImageResource(R.mipmap.star_1);
        }else if(num<=2){
            starIv.setImageResource(R.mipmap.star_2);
        }else if(num<=3){
            starIv.setImageResource(R.mipmap.star_3);
        }else if(num<=4){
            starIv.setImageResource(R.mipmap.star_4);
        }else if(num<=5){
            starIv.setImageResource(R.mipmap.star_5);
        }
        // Everything is hidden first because rows are recycled. Without this reset, a row with
        // fewer pictures would still show images from its previous bind.
        imgsLayout.setVisibility(View.GONE);
        img1Iv.setVisibility(View.GONE);
        img2Iv.setVisibility(View.GONE);
        img3Iv.setVisibility(View.GONE);
        ArrayList<String> imgs = bean.imgs;
        if(imgs!=null&&imgs.size()>0){//如果有图片，根据数量显示
            imgsLayout.setVisibility(View.VISIBLE);
            int imgSize = imgs.size();
            // Pictures map to the three fixed image views by index. The break after the third one
            // means any further entries in imgs are ignored.
            for (int i = 0; i < imgSize; i++) {
                if(i == 0){
                    img1Iv.setVisibility(View.VISIBLE);
                    GlideUtil.loadImageView(mContext,imgs.get(i),img1Iv);
                    holder.addOnClickListener(R.id.iv_img_1);
                } else if(1 == i){
                    img2Iv.setVisibility(View.VISIBLE);
                    GlideUtil.loadImageView(mContext,imgs.get(i),img2Iv);
                    holder.addOnClickListener(R.id.iv_img_2);
                } else if(2 == i){
                    img3Iv.setVisibility(View.VISIBLE);
                    GlideUtil.loadImageView(mContext,imgs.get(i),img3Iv);
                    holder.addOnClickListener(R.id.iv_img_3);
                    break;
                }
            }
        }
        // setGone with false hides the view, so the reply block and both reply icons start hidden
        // for the same recycling reason as the pictures.
        holder.setGone(R.id.ll_reply_info,false);
        holder.setGone(R.id.reply_iv,false);
        holder.setGone(R.id.deleteReply_iv,false);
        List<ReplyBean> reply = bean.reply;
        // When replies exist, the block and the delete icon are shown. Each reply adds the label,
        // its content, a newline and its formatted time. A newline separates replies but none
        // follows the last, so two replies produce four lines.
        if(reply!=null&&reply.size()>0){
            holder.setGone(R.id.ll_reply_info,true);
            holder.setGone(R.id.deleteReply_iv,true);

            SpannableStringBuilder sb = new SpannableStringBuilder();
            for (int i = 0; i < reply.size(); i++) {
                sb.append("掌柜回复：");
                sb.append(reply.get(i).content);
                sb.append("\n");
                sb.append(DateUtil.formateDate(reply.get(i).create_time));
                if(i != reply.size()-1){
                    sb.append("\n");
                }
            }

            holder.setText(R.id.tv_reply,sb.toString());
            holder.addOnClickListener(R.id.deleteReply_iv);
        }else{
            // With no replies, only the reply icon is shown and made clickable.
            holder.setGone(R.id.reply_iv,true);
            holder.addOnClickListener(R.id.reply_iv);
        }
    }
}
