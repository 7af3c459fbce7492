/*
 * Lists earnings totals per item, labelling each by its type code. total_amount is shown with
 * exactly two decimals through one DecimalFormat, built in the constructor and reused for every
 * row.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.TongjiShopProfit;

import java.text.DecimalFormat;

public class TongjiOfShouyiAdapter extends BaseQuickAdapter<TongjiShopProfit, BaseViewHolder> {

    private DecimalFormat mFormat;

    public TongjiOfShouyiAdapter(Context mContext) {
        super(R.layout.adapter_tongji_shouyi_item);
        this.mContext = mContext;
        mFormat = new DecimalFormat("0.00");
    }

    @Override
    protected void convert(BaseViewHolder helper, TongjiShopProfit item) {
        TextView type_tv = helper.getView(R.id.tv_type);
        // Codes 6 and 7 get their own labels; every other code, including unknown ones, falls to
        // "分润收益".
        if(item.type==6){
            type_tv.setText("活动补贴");
        }else if(item.type==7){
            type_tv.setText("机具补贴");
        }else {
            //分润
            type_tv.setText("分润收益");
        }

        helper.setText(R.id.tv_name, item.name);
        double amount = Double.valueOf(item.total_amount);
        // The "0.00" pattern always prints two decimals, so 3 shows as "3.00" and 3.456 rounds to
        // "3.46".
        helper.setText(R.id.tv_amount, mFormat.format(amount));
    }
}
