/*
 * Binds per-shop operating figures: shop name, merchant number, order count, paid amount, ratio
 * and commission, with a top spacer on the first row only. An empty merchant number keeps the
 * label alone and an empty commission shows 0.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.ServiceOperate;
import com.lanreren.fmstore.util.StringUtil;

public class ShopOperateAdapter extends BaseQuickAdapter<ServiceOperate, BaseViewHolder> {

    public ShopOperateAdapter(Context mContext) {
        super(R.layout.item_shop_operate);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceOperate item) {
        helper.setText(R.id.name_tv, item.shop_name);

        // The label is still written when mno is empty so a recycled row clears the old number.
        if (StringUtil.isEmpty(item.mno)) {
            helper.setText(R.id.shop_mno_tv, "商户号：");
        } else {
            helper.setText(R.id.shop_mno_tv, "商户号：" + item.mno);
        }


        // Count, amount and ratio go to setText as the bean holds them, with no default for empty
        // values.
        helper.setText(R.id.count_tv, item.order_count);
        helper.setText(R.id.pay_amount_tv, item.pay_amount);

        helper.setText(R.id.ratio_tv, item.ratio);

        if (StringUtil.isEmpty(item.comission)) {
            helper.setText(R.id.comission_tv, "0");
        } else {
            helper.setText(R.id.comission_tv, item.comission);
        }
        //仅第一项显示顶部留白
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.blank_tv, true);
        } else {
            helper.setGone(R.id.blank_tv, false);
        }
    }
}
