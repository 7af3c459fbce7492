/*
 * Lists per-item transaction statistics: name, paid amount and order count. The amount string is
 * parsed to a double and reformatted through formatDecimal.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.TongjiShop;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class TongjiOfJiaoyiAdapter extends BaseQuickAdapter<TongjiShop, BaseViewHolder> {

    public TongjiOfJiaoyiAdapter(Context mContext) {
        super(R.layout.adapter_tongji_jiaoyi_item);
        this.mContext = mContext;
    }

    /**
     * Keeps at most two decimals, drops trailing zeros and rounds toward negative infinity: 2.519
     * shows as "2.51", 3.0 as "3", and -2.511 as "-2.52".
     */
    public static String formatDecimal(double df) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2); //设置保留位数
        decimalFormat.setGroupingSize(0);  //设置整数部分是否分段
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
        return decimalFormat.format(df);
    }

    @Override
    protected void convert(BaseViewHolder helper, TongjiShop item) {
        helper.setText(R.id.tv_name, item.name);
        // pay_amount must be a parseable number; a null or non-numeric string throws here.
        double amount = Double.valueOf(item.pay_amount);
        helper.setText(R.id.tv_amount, formatDecimal(amount));
        helper.setText(R.id.tv_count, item.order_count);
    }

}
