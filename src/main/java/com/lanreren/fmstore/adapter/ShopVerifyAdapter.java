/*
 * Lists shop review submissions with creation time and shop name. A status of "-1" shows the
 * rejection reason in orange-red; any other status, including null, shows the under-review text in
 * gray. Only the first row shows the blank_tv spacer.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.ShopVerify;

/**
 * 门店审核
 */
public class ShopVerifyAdapter extends BaseQuickAdapter<ShopVerify, BaseViewHolder> {

    public ShopVerifyAdapter(Context mContext) {
        super(R.layout.item_shop_verify);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopVerify shopVerify) {
        helper.setText(R.id.time_tv, shopVerify.create_time);
        helper.setText(R.id.name_tv, shopVerify.shop_name);
        // Calling equals on the literal keeps a null status from throwing; null falls into the
        // under-review branch.
        if("-1".equals(shopVerify.status)){
            helper.setText(R.id.reason_tv,"拒绝原因："+shopVerify.status_msg);
            helper.setTextColor(R.id.reason_tv,0xFFE84E21);
        }else{
            helper.setText(R.id.reason_tv,"正在审核中");
            helper.setTextColor(R.id.reason_tv,0xFF7B7B7B);
        }
        if(helper.getAdapterPosition() == 0)
        {
            helper.setGone(R.id.blank_tv, true);
        }
        else
        {
            helper.setGone(R.id.blank_tv, false);
        }

    }
}
