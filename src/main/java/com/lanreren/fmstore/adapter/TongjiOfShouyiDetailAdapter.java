/*
 * Lists individual earnings records with item name, signed amount, description, time and type
 * label. All of these are taken from string fields of TongjiShopProfit without parsing.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.TongjiShopProfit;

public class TongjiOfShouyiDetailAdapter extends BaseQuickAdapter<TongjiShopProfit, BaseViewHolder> {

    public TongjiOfShouyiDetailAdapter(Context mContext) {
        super(R.layout.adapter_tongji_shouyi_detail_item);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, TongjiShopProfit item) {
        helper.setText(R.id.shop_name_tv, item.name);
        // A minus sign anywhere in the string marks the amount as negative and leaves it as it is;
        // otherwise a plus is prefixed, so "12.5" shows as "+12.5" and "-3" stays "-3".
        if(item.pay_amount.contains("-")){
            helper.setText(R.id.amount_tv, item.pay_amount);
        }else {
            helper.setText(R.id.amount_tv, "+"+item.pay_amount);
        }
        helper.setText(R.id.content_tv, item.desc);
        helper.setText(R.id.time_tv, item.create_time);

        TextView type_tv = helper.getView(R.id.type_tv);
        // Uses the same type codes as the summary list, but the fallback label here is the shorter
        // "分润".
        if(item.type==6){
            type_tv.setText("活动补贴");
        }else if(item.type==7){
            type_tv.setText("机具补贴");
        }else {
            //分润
            type_tv.setText("分润");
        }
    }
}
