/*
 * Lists member recharge orders with a payment logo, the payer source, the time, the order type,
 * the amount in a custom font, and a stored-value line. The amount's colour depends on order_type.
 * The layout's original colours are cached on the view itself, so a recycled row can return to
 * them.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.StoreOrder;

public class MemberRechargeAdapter extends BaseQuickAdapter<StoreOrder, BaseViewHolder> {

    private Typeface typeface;

    public MemberRechargeAdapter(Context context) {
        super(R.layout.adapter_member_recharge_item);
        mContext = context;
        typeface = ResourcesCompat.getFont(mContext, R.font.alternate);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreOrder item) {
        ImageView logoIv = helper.getView(R.id.logo_iv);
        // The literal-first checks let a null payment_type reach the final branch, which clears
        // the logo with resource 0.
        if ("wechat".equals(item.payment_type)) {
            logoIv.setImageResource(R.mipmap.order_wechat);
        } else if ("alipay".equals(item.payment_type)) {
            logoIv.setImageResource(R.mipmap.order_alipay);
        } else if ("card".equals(item.payment_type)) {
            logoIv.setImageResource(R.mipmap.order_card);
        } else if ("unionpay".equals(item.payment_type)) {
            logoIv.setImageResource(R.mipmap.order_unionpay);
        } else {
            logoIv.setImageResource(0);
        }
        helper.setText(R.id.name_tv, item.pay_from);
        helper.setText(R.id.date_tv, item.update_time);
        TextView moneyTv = helper.getView(R.id.money_tv);
        moneyTv.setTypeface(typeface);
        // Only 收款 and 退款 set a colour; any other order_type restores the layout's default
        // colour.
        if (moneyTv.getTag(R.id.money_tv) == null) {
            moneyTv.setTag(R.id.money_tv, moneyTv.getTextColors());
        }
        if ("收款".equals(item.order_type)) {
            moneyTv.setTextColor(0xFFEC6422);
        } else if ("退款".equals(item.order_type)) {
            moneyTv.setTextColor(0xFF212121);
        } else {
            moneyTv.setTextColor((ColorStateList) moneyTv.getTag(R.id.money_tv));
        }
        helper.setText(R.id.type_tv, item.order_type);
        moneyTv.setText(item.pay_amount);
        // The same pay_amount feeds both money_tv and this line, which adds the 储值 prefix, so
        // "100" gives "储值：100".
        helper.setText(R.id.cash_tv, "储值：" + item.pay_amount);
    }
}
