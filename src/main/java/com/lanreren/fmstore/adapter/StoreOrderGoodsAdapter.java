/*
 * Renders goods orders: an icon for voucher or package types, the product as "(name)xcount", the
 * creation time via DateUtil.formateDate, a state text, and the amount with a "¥" prefix in the
 * alternate font. The status code chooses both the state text and the label placed before the
 * time.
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
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.StringUtil;

public class StoreOrderGoodsAdapter extends BaseQuickAdapter<StoreOrder, BaseViewHolder> {
    private Typeface typeface;

    public StoreOrderGoodsAdapter(Context mContext) {
        super(R.layout.adapter_order_goods_item);
        this.mContext = mContext;
        typeface = ResourcesCompat.getFont(mContext,R.font.alternate);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreOrder order) {
        ImageView logoIv=helper.getView(R.id.logo_iv);
        // Only "代金券" and "套餐商品" choose an icon here.
        if("代金券".equals(order.order_type))
        {
            logoIv.setImageResource(R.mipmap.order_icon_coupon);
        }
        else if("套餐商品".equals(order.order_type))
        {
            logoIv.setImageResource(R.mipmap.order_icon_tcan);
        }

        helper.setText(R.id.order_type_tv, order.order_type);
        // e.g. product_name "Tea" with product_num 2 shows "(Tea)x2"; an empty name shows an empty
        // string.
        if(StringUtil.isEmpty(order.product_name))
        {
            helper.setText(R.id.product_tv, "");
        }
        else
        {
            helper.setText(R.id.product_tv, "("+order.product_name+")x"+order.product_num);
        }

        helper.setText(R.id.time_tv, DateUtil.formateDate(order.create_time));
        TextView stateTv=helper.getView(R.id.state_tv);
        // The codes map to: "done" verified, "refund_done" refunded, "refund" refund in progress,
        // "payed" awaiting verification, "paying" awaiting payment, "close" closed. The time shown
        // is always create_time, and only the label before it changes.
        if("done".equals(order.status))
        {
            stateTv.setText("已核销");
            helper.setText(R.id.time_type_tv, "核销时间:");
        }
        else if("refund_done".equals(order.status))
        {
            stateTv.setText("已退款");
            helper.setText(R.id.time_type_tv, "退款时间:");
        }
        else if("refund".equals(order.status))
        {
            stateTv.setText("退款中");
            helper.setText(R.id.time_type_tv, "申请退款时间:");
        }
        else if("payed".equals(order.status))
        {
            stateTv.setText("待核销");
            helper.setText(R.id.time_type_tv, "下单时间:");
        }
        else if("paying".equals(order.status))
        {
            stateTv.setText("待支付");
            helper.setText(R.id.time_type_tv, "创建时间:");
        }
        else if("close".equals(order.status))
        {
            stateTv.setText("交易关闭");
            helper.setText(R.id.time_type_tv, "创建时间:");
        }
        TextView payAmountTv=helper.getView(R.id.pay_amount_tv);
        payAmountTv.setTypeface(typeface);
        payAmountTv.setText("¥"+order.pay_amount);
    }
}
