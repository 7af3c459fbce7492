/*
 * Shows each bank card with its logo loaded through GlideUtil, the bank name, and a number line
 * built from the last four characters of the card number.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.BankCard;
import com.lanreren.fmstore.util.GlideUtil;
import com.lanreren.fmstore.util.StringUtil;

public class BankCardAdapter extends BaseQuickAdapter<BankCard, BaseViewHolder> {

    public BankCardAdapter(Context mContext) {
        super(R.layout.adapter_bank_card_item);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCard item) {
        ImageView logo_iv = helper.getView(R.id.logo_iv);
        GlideUtil.loadImageView(mContext, item.icon, logo_iv);
        helper.setText(R.id.name_tv, item.bank_name);
        if (!StringUtil.isEmpty(item.bank_sn)) {
            String end;
            // Example: bank_sn "00001234" gives end "1234", while a shorter value like "12" is
            // shown whole, which avoids a negative substring index.
            if (item.bank_sn.length() >= 4) {
                end = item.bank_sn.substring(item.bank_sn.length() - 4);
            } else {
                end = item.bank_sn;
            }
            helper.setText(R.id.num_tv, "尾号" + end + "储蓄卡");
        } else {
            // An empty card number clears the line so a recycled row shows no earlier number.
            helper.setText(R.id.num_tv,"");
        }
    }
}
