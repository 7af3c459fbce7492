/*
 * Binds ShopWarn alerts, showing time, shop name, merchant number and a percentage string. The
 * percentage is drawn in the alternate font, which the constructor loads once and every row
 * reuses. Only the first row shows the blank_tv spacer.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.ShopWarn;
import com.lanreren.fmstore.util.StringUtil;

/**
 * 门店预警
 */
public class ShopWarnAdapter extends BaseQuickAdapter<ShopWarn, BaseViewHolder> {

    /**
     * Loaded once per adapter, so convert does not resolve the font resource again on each bind.
     */
    private Typeface typeface;

    public ShopWarnAdapter(Context mContext) {
        super(R.layout.item_shop_warn);
        this.mContext = mContext;
        typeface = ResourcesCompat.getFont(mContext,R.font.alternate);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopWarn shopWarn) {
        helper.setText(R.id.time_tv, "时间：" + shopWarn.date);
        helper.setText(R.id.name_tv, shopWarn.shop_name);
        // When StringUtil.isEmpty(mno) is true, only the "商户号：" label is shown, with nothing
        // appended after it.
        if (StringUtil.isEmpty(shopWarn.mno)) {
            helper.setText(R.id.shop_mno_tv, "商户号：");
        } else {
            helper.setText(R.id.shop_mno_tv, "商户号：" + shopWarn.mno);
        }
        TextView percentTv=helper.getView(R.id.percent_tv);
        percentTv.setTypeface(typeface);
        percentTv.setText(shopWarn.percent);
        // setGone(id, true) shows the spacer, so it appears above the first row only.
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.blank_tv, true);
        } else {
            helper.setGone(R.id.blank_tv, false);
        }

    }
}
