/*
 * Lists a member's store orders. Each row shows a payment logo chosen from payment_type, the
 * product name, the update time, and the pay amount in a custom font that is loaded once at
 * construction.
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
import com.lanreren.fmstore.bean.StoreOrder;

public class MemberConsumeAdapter extends BaseQuickAdapter<StoreOrder, BaseViewHolder> {

    private Typeface typeface;

    public MemberConsumeAdapter(Context context) {
        super(R.layout.adapter_member_consume_item);
        mContext = context;
        typeface = ResourcesCompat.getFont(mContext, R.font.alternate);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreOrder item) {
        ImageView logoIv = helper.getView(R.id.logo_iv);
        // The literal-first equals treats a null payment_type like any unknown type. The order of
        // the checks does not matter because the four values are distinct.
        if ("wechat".equals(item.payment_type)) {
            logoIv.setImageResource(R.mipmap.order_wechat);
        } else if ("alipay".equals(item.payment_type)) {
            logoIv.setImageResource(R.mipmap.order_alipay);
        } else if ("card".equals(item.payment_type)) {
            logoIv.setImageResource(R.mipmap.order_card);
        } else if ("unionpay".equals(item.payment_type)) {
            logoIv.setImageResource(R.mipmap.order_unionpay);
        } else {
            // 0 clears the logo, so a reused row does not show the previous order's icon.
            logoIv.setImageResource(0);
        }
        helper.setText(R.id.name_tv, item.product_name);
        helper.setText(R.id.date_tv, item.update_time);

        TextView moneyTv = helper.getView(R.id.money_tv);
        moneyTv.setTypeface(typeface);
        // pay_amount is shown exactly as received, with no sign or currency symbol added.
        moneyTv.setText(item.pay_amount);
    }
}
