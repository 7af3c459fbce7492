/*
 * Binds order rows with a payment-type icon, end time, a face-pay or scan label and a signed,
 * coloured amount with status text. Each view is written on every branch, so recycled rows never
 * keep a previous order's icon, label or colour.
 */
package com.lanreren.fmstore.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.ServiceShopOrder;

public class ShopOrderAdapter extends BaseQuickAdapter<ServiceShopOrder, BaseViewHolder> {

    public ShopOrderAdapter() {
        super(R.layout.adapter_shop_order_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceShopOrder item) {
        // Matched by exact string against four types; any other value, null included, sets
        // resource 0, which clears the icon.
        if ("wechat".equals(item.payment_type)) {
            helper.setImageResource(R.id.logo_iv, R.mipmap.order_wechat);
        } else if ("alipay".equals(item.payment_type)) {
            helper.setImageResource(R.id.logo_iv, R.mipmap.order_alipay);
        } else if ("unionpay".equals(item.payment_type)) {
            helper.setImageResource(R.id.logo_iv, R.mipmap.order_unionpay);
        } else if ("card".equals(item.payment_type)) {
            helper.setImageResource(R.id.logo_iv, R.mipmap.order_card);
        } else {
            helper.setImageResource(R.id.logo_iv, 0);
        }

        helper.setText(R.id.time_tv, item.end_time);

        // Only "facePay" shows the face label; any other or null pay_from shows the scan label.
        if ("facePay".equals(item.pay_from)) {
            helper.setText(R.id.from_tv, "刷脸成功");
        } else {
            helper.setText(R.id.from_tv, "扫码成功");
        }

        // The sign follows status: "done" and "refund_part" show "+" and "refund_done" shows "-".
        // Other statuses show the amount without a sign and an empty status text.
        if ("done".equals(item.status)) {
            // "done" is the only status in orange; the refund statuses and unknown ones use dark
            // text.
            helper.setTextColor(R.id.money_tv, 0xFFEC6422);
            helper.setText(R.id.money_tv, "+" + item.pay_amount);
            helper.setText(R.id.status_tv, "收款成功");
        } else if ("refund_done".equals(item.status)) {
            helper.setTextColor(R.id.money_tv, 0xFF212121);
            helper.setText(R.id.money_tv, "-" + item.pay_amount);
            helper.setText(R.id.status_tv, "退款成功");
        } else if ("refund_part".equals(item.status)) {
            helper.setTextColor(R.id.money_tv, 0xFF212121);
            helper.setText(R.id.money_tv, "+" + item.pay_amount);
            helper.setText(R.id.status_tv, "有退款");
        } else {
            helper.setTextColor(R.id.money_tv, 0xFF212121);
            // Concatenating with an empty string turns pay_amount into text with no sign added.
            helper.setText(R.id.money_tv, "" + item.pay_amount);
            helper.setText(R.id.status_tv, "");
        }
    }
}
