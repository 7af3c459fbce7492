/*
 * Lists successful hotel orders with a payment-method logo, the type and description, the time,
 * and the amount prefixed by "+" in a custom font. The font is loaded once in the constructor and
 * reused for every bind.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.HotelOrder;

public class HotelOrderSuccAdapter extends BaseQuickAdapter<HotelOrder, BaseViewHolder> {

    private Typeface typeface;

    public HotelOrderSuccAdapter(Context context) {
        super(R.layout.adapter_pre_success_item);
        mContext = context;
        // mContext must already be assigned because getFont reads resources through it; loading
        // the font here avoids a lookup on every bind.
        typeface = ResourcesCompat.getFont(mContext, R.font.alternate);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelOrder item) {
        ImageView logoIv = helper.getView(R.id.logo_iv);
        // Putting the literal first means a null payment_type does not throw and falls through to
        // the last branch.
        if ("wechat".equals(item.payment_type)) {
            logoIv.setImageResource(R.mipmap.order_wechat);
        } else if ("alipay".equals(item.payment_type)) {
            logoIv.setImageResource(R.mipmap.order_alipay);
        } else if ("unionpay".equals(item.payment_type)) {
            logoIv.setImageResource(R.mipmap.order_unionpay);
        } else if ("card".equals(item.payment_type)) {
            logoIv.setImageResource(R.mipmap.order_card);
        } else {
            // Resource 0 clears the image, so a recycled row does not keep the previous order's
            // logo.
            logoIv.setImageResource(0);
        }
        helper.setText(R.id.hotel_type_tv, item.hotel_type_text + ":");
        helper.setText(R.id.order_desc_tv, item.order_desc);
        helper.setText(R.id.time_tv, item.time);
        TextView payAmountTv = helper.getView(R.id.pay_amount_tv);
        payAmountTv.setTypeface(typeface);
        // An amount string "88.00" is shown as "+88.00".
        payAmountTv.setText("+" + item.amount);
    }
}
