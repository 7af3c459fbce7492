/*
 * Binds StoreOrder rows for a member list: the payer source, the update time and the shop name as
 * text, and the pay amount in a custom font loaded once in the constructor.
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

public class MemberListAdapter extends BaseQuickAdapter<StoreOrder, BaseViewHolder> {

    private Typeface typeface;

    public MemberListAdapter(Context context) {
        super(R.layout.adapter_member_list_item);
        mContext = context;
        typeface = ResourcesCompat.getFont(mContext, R.font.alternate);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreOrder item) {

        // name_tv shows pay_from, type_tv shows the update time, and both mobile_tv and shop_tv
        // show shop_name; check the layout and the bean together before changing either.
        helper.setText(R.id.name_tv, item.pay_from);
        helper.setText(R.id.type_tv, item.update_time);
        helper.setText(R.id.mobile_tv, item.shop_name);
        TextView cashTv = helper.getView(R.id.cash_tv);
        cashTv.setTypeface(typeface);
        cashTv.setText(item.pay_amount);
        helper.setText(R.id.shop_tv, item.shop_name);
    }
}
