/*
 * Renders cash order rows: a payment icon chosen by payment_type, the order type, an optional
 * device tag in parentheses, the pay source, the update time, the amount and the refund status.
 * The amount uses the alternate font, loaded once in the constructor, and its color depends on
 * order_type. The first time a view is bound, its original amount color is saved on the view as a
 * tag, so later binds can restore it.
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
import com.lanreren.fmstore.util.StringUtil;

public class StoreOrderCashAdapter extends BaseQuickAdapter<StoreOrder, BaseViewHolder> {
    private Typeface typeface;

    public StoreOrderCashAdapter(Context mContext) {
        super(R.layout.adapter_order_cash_item);
        this.mContext = mContext;
        typeface = ResourcesCompat.getFont(mContext,R.font.alternate);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreOrder order) {
        ImageView logoIv=helper.getView(R.id.logo_iv);
        // The recognised payment_type values are "wechat", "alipay", "card" and "unionpay"; any
        // other value, null included, calls setImageResource(0), which clears the icon so a
        // recycled row does not keep the previous one.
        if("wechat".equals(order.payment_type))
        {
            logoIv.setImageResource(R.mipmap.order_wechat);
        }
        else if("alipay".equals(order.payment_type))
        {
            logoIv.setImageResource(R.mipmap.order_alipay);
        }
        else if("card".equals(order.payment_type))
        {
            logoIv.setImageResource(R.mipmap.order_card);
        }
        else if("unionpay".equals(order.payment_type))
        {
            logoIv.setImageResource(R.mipmap.order_unionpay);
        }
        else
        {
            logoIv.setImageResource(0);
        }

        helper.setText(R.id.order_type_tv, order.order_type);
        // device_tag is checked for null before its name is read; e.g. the name "A1" shows "(A1)".
        if(order.device_tag == null || StringUtil.isEmpty(order.device_tag.name))
        {
            helper.setText(R.id.device_tag_tv, "");
        }
        else
        {
            helper.setText(R.id.device_tag_tv, "("+order.device_tag.name+")");
        }

        helper.setText(R.id.pay_from_tv, order.pay_from);
        helper.setText(R.id.date_tv, order.update_time);
        TextView payAmountTv=helper.getView(R.id.pay_amount_tv);
        payAmountTv.setTypeface(typeface);
        // Only "收款" and "退款" set a color. Any other order type restores the layout's default
        // color.
        if (payAmountTv.getTag(R.id.pay_amount_tv) == null) {
            payAmountTv.setTag(R.id.pay_amount_tv, payAmountTv.getTextColors());
        }
        if("收款".equals(order.order_type))
        {
            payAmountTv.setTextColor(0xFFEC6422);
        }
        else if("退款".equals(order.order_type))
        {
            payAmountTv.setTextColor(0xFF212121);
        }
        else
        {
            payAmountTv.setTextColor((ColorStateList) payAmountTv.getTag(R.id.pay_amount_tv));
        }
        payAmountTv.setText(order.pay_amount);
        helper.setText(R.id.state_tv, order.refund_status);
    }
}
