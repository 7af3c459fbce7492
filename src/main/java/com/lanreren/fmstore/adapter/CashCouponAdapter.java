/*
 * Renders cash coupon cards with an optional shop name row, sold count, price, name, optional
 * total limit, expiry and a status label taken from is_open. Statuses 0 and 1 use the active blue
 * style and every other value uses the greyed style. Each bind resets all of the styled views, so
 * recycled cards never mix the two looks.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.CashCoupon;
import com.lanreren.fmstore.util.DateUtil;

public class CashCouponAdapter  extends BaseQuickAdapter<CashCoupon, BaseViewHolder> {

    /**
     * Defaults to true; setShowName only stores the flag without notifying, so change it before
     * the data is bound or refresh the list afterwards.
     */
    private boolean isShowName =true;

    public CashCouponAdapter(Context mContext) {
        super(R.layout.adapter_cash_manage_item);
        this.mContext = mContext;
    }

    public void setShowName(boolean showName) {
        isShowName = showName;
    }

    @Override
    protected void convert(BaseViewHolder helper, CashCoupon item) {
        if (isShowName){
            helper.setGone(R.id.shop_name_rl, true);
        }else {
            helper.setGone(R.id.shop_name_rl, false);
        }

        helper.setText(R.id.shop_name_tv,"所属门店："+item.shop_name);
        helper.setText(R.id.tv_sale,"已售"+item.sold_num);
        helper.setText(R.id.cash_tv, item.price);
        helper.setText(R.id.name_tv, item.name);
        // -1 hides the total, and setVisible(false) keeps its space in the layout; any other value
        // is shown as the total count.
        if (item.limited ==-1){
            helper.setVisible(R.id.limit_tv,false);
        }else {
            helper.setVisible(R.id.limit_tv,true);
            helper.setText(R.id.limit_tv, "总数："+item.limited);
        }
        helper.setText(R.id.time_tv, "有效期："+ DateUtil.formateDate(item.end_time));
        // 0 is off shelf, 1 on shelf, 2 expired and 3 sold out; any other value leaves the label
        // empty.
        if (item.is_open == 0) {
            helper.setText(R.id.state_tv, "已下架");
        } else if (item.is_open == 1) {
            helper.setText(R.id.state_tv, "已上架");
        } else if (item.is_open == 2) {
            helper.setText(R.id.state_tv, "已过期");
        } else if (item.is_open == 3) {
            helper.setText(R.id.state_tv, "已售罄");
        } else {
            helper.setText(R.id.state_tv, "");
        }
        // Off-shelf coupons keep the active look, so only 2, 3 and unknown values get greyed.
        if (item.is_open == 1 || item.is_open == 0) {
            helper.setBackgroundRes(R.id.rl_coupon_item, R.drawable.border_coupon_bg);
            helper.setImageResource(R.id.coupon_line_iv, R.mipmap.coupon_line);
            helper.setBackgroundColor(R.id.tv_sale, 0xff6DA1FB);
            helper.setTextColor(R.id.name_tv, 0xff484848);
            helper.setTextColor(R.id.tv_yuan, 0xff6DA1FB);
            helper.setTextColor(R.id.cash_tv, 0xff6DA1FB);
        }else {
            helper.setBackgroundRes(R.id.rl_coupon_item, R.drawable.border_coupon_dis_bg);
            helper.setImageResource(R.id.coupon_line_iv, R.mipmap.coupon_line_dis);
            helper.setBackgroundColor(R.id.tv_sale, 0xffc6c5c5);
            helper.setTextColor(R.id.name_tv, 0xff989898);
            helper.setTextColor(R.id.tv_yuan, 0xff989898);
            helper.setTextColor(R.id.cash_tv, 0xff989898);
        }
    }

}
