/*
 * Reuses the consume-row layout to list StoreOrder entries with the product name, the update time
 * and the pay amount in a custom font.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.StoreOrder;

public class MemberIntegralAdapter extends BaseQuickAdapter<StoreOrder, BaseViewHolder> {

    private Typeface typeface;

    public MemberIntegralAdapter(Context context) {
        super(R.layout.adapter_member_consume_item);
        mContext = context;
        // The typeface is fetched once here and applied to money_tv on every bind.
        typeface = ResourcesCompat.getFont(mContext, R.font.alternate);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreOrder item) {

        // logo_iv from the shared layout is never set here, so it keeps whatever the layout
        // defines.
        helper.setText(R.id.name_tv, item.product_name);
        helper.setText(R.id.date_tv, item.update_time);
        TextView moneyTv = helper.getView(R.id.money_tv);
        moneyTv.setTypeface(typeface);
        moneyTv.setText(item.pay_amount);
    }
}
