/*
 * Binds shop products into management rows. Each row shows a cover (the first img entry or a
 * default icon), tag names joined by separators, the original price struck through beside the
 * discount price, and a status label. The label and the text colours are chosen by is_onsale. The
 * store-name row follows isShowName, which setShowName changes only for rows bound later.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.ShopProductDetail;
import com.lanreren.fmstore.bean.ShopTag;
import com.lanreren.fmstore.util.GlideUtil;

public class GoodsManageAdapter extends BaseQuickAdapter<ShopProductDetail, BaseViewHolder> {

    private boolean isShowName = true;

    /**
     * The context is kept in mContext because convert passes it to GlideUtil to load the cover.
     */
    public GoodsManageAdapter(Context context) {
        super(R.layout.adapter_shop_product_manage_item);
        mContext = context;
    }

    public void setShowName(boolean showName) {
        isShowName = showName;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopProductDetail item) {
        if (isShowName) {
            helper.setGone(R.id.shop_name_rl, true);
        } else {
            helper.setGone(R.id.shop_name_rl, false);
        }
        helper.setText(R.id.shop_name_tv, "所属门店：" + item.shop_name);

        ImageView coverIv = (ImageView) helper.getView(R.id.cover_iv);
        // A null list and an empty list both fall back to the icon; otherwise only the first image
        // is shown.
        if (item.img != null && item.img.size() > 0) {
            GlideUtil.loadImageByShop(mContext, item.img.get(0), coverIv);
        } else {
            coverIv.setImageResource(R.mipmap.icon_store);
        }
        helper.setText(R.id.name_tv, item.name);

        if (item.tag != null && item.tag.size() > 0) {
            StringBuilder builder = new StringBuilder();
            // " | " is appended after every tag except the last, so tags A, B and C give "A | B |
            // C" and a single tag gives just its name.
            for (int i = 0; i < item.tag.size(); i++) {
                ShopTag tag = item.tag.get(i);
                if (i == item.tag.size() - 1) {
                    builder.append(tag.name);
                } else {
                    builder.append(tag.name + " | ");
                }
            }
            helper.setText(R.id.tag_tv, builder.toString());
        } else {
            // The text is cleared explicitly so that a recycled row does not keep the previous
            // product's tags.
            helper.setText(R.id.tag_tv, "");
        }

        TextView priceTv = (TextView) helper.getView(R.id.price_tv);
        priceTv.setText("¥" + item.price);
        // ORing the flag keeps the other paint flags, and setting it again on a recycled view
        // changes nothing.
        priceTv.setPaintFlags(priceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setText(R.id.discount_tv, "¥" + item.discount_price);
        // is_onsale 0已下架 1已上架 2过期
        if (item.is_onsale == 1) {
            helper.setText(R.id.status_tv, "已上架");
            helper.setTextColor(R.id.shop_name_tv, 0xFF989898);
            helper.setTextColor(R.id.status_tv, 0xFF4287FF);
            helper.setTextColor(R.id.name_tv, 0xFF484848);
            helper.setTextColor(R.id.tag_tv, 0xFF7B7B7B);
            helper.setTextColor(R.id.price_tv, 0xFF7B7B7B);
            helper.setTextColor(R.id.discount_tv, 0xFFFF2700);
        } else if (item.is_onsale == 0) {
            helper.setText(R.id.status_tv, "已下架");
            helper.setTextColor(R.id.shop_name_tv, 0xFF989898);
            helper.setTextColor(R.id.status_tv, 0xFF7B7B7B);
            helper.setTextColor(R.id.name_tv, 0xFF484848);
            helper.setTextColor(R.id.tag_tv, 0xFF7B7B7B);
            helper.setTextColor(R.id.price_tv, 0xFF7B7B7B);
            helper.setTextColor(R.id.discount_tv, 0xFFFF2700);
        } else if (item.is_onsale == 2) {
            helper.setText(R.id.status_tv, "已过期");
            helper.setTextColor(R.id.shop_name_tv, 0xFFB4B4B4);
            helper.setTextColor(R.id.status_tv, 0xFFB4B4B4);
            helper.setTextColor(R.id.name_tv, 0xFFB4B4B4);
            helper.setTextColor(R.id.tag_tv, 0xFFB4B4B4);
            helper.setTextColor(R.id.price_tv, 0xFFB4B4B4);
            helper.setTextColor(R.id.discount_tv, 0xFFB4B4B4);
        } else {
            // Any other is_onsale value only clears the label; no text colour is set in this
            // branch, so the row keeps the colours it last had.
            helper.setText(R.id.status_tv, "");
        }
    }

}
