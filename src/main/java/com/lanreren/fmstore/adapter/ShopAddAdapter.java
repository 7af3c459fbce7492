/*
 * Shows added shops with their name, creation time formatted by DateUtil.formateDate, and mobile
 * number passed through CommonUtil.settingPhone. A shop whose name StringUtil.isEmpty reports
 * empty shows 暂未填写 (not filled in yet), and the blank_tv view appears only on the first row.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.ShopVerifyV1;
import com.lanreren.fmstore.util.CommonUtil;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.StringUtil;

public class ShopAddAdapter extends BaseQuickAdapter<ShopVerifyV1, BaseViewHolder> {

    public ShopAddAdapter(Context mContext) {
        super(R.layout.item_shop_add);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopVerifyV1 item) {

        if (StringUtil.isEmpty(item.shop_name)){
            helper.setText(R.id.name_tv, "暂未填写");
        }else {
            helper.setText(R.id.name_tv, item.shop_name);
        }
        helper.setText(R.id.time_tv, DateUtil.formateDate(item.create_time));
        helper.setText(R.id.mobile_tv, CommonUtil.settingPhone(item.mobile));
        // Both branches set visibility so a recycled view does not carry the first row's blank_tv
        // into other rows.
        if (helper.getAdapterPosition() == 0){
            helper.setGone(R.id.blank_tv, true);

        }else {
            helper.setGone(R.id.blank_tv, false);
        }
    }
}
