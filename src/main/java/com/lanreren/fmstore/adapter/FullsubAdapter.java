/*
 * Renders BillView.DiscountList rules as cards showing the threshold f, the reduction m and the
 * owning store. A rule with new_user == 1 is labelled as for new users and any other value as for
 * old users. A flag decides whether the store-name row is shown.
 */
package com.lanreren.fmstore.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.BillView;

public class FullsubAdapter extends BaseQuickAdapter<BillView.DiscountList, BaseViewHolder> {

    private boolean isShowName = true;

    public FullsubAdapter() {
        super(R.layout.adapter_fullsub_item);
    }

    /**
     * Only stores the flag, so rows that are already bound keep their old visibility until they
     * are bound again. Call it before setting data, or refresh afterwards.
     */
    public void setShowName(boolean showName) {
        isShowName = showName;
    }

    @Override
    protected void convert(BaseViewHolder helper, BillView.DiscountList item) {
        if (isShowName) {
            helper.setGone(R.id.shop_name_rl, true);
        } else {
            helper.setGone(R.id.shop_name_rl, false);
        }
        helper.setText(R.id.title_tv, "满减优惠");
        helper.setText(R.id.full_tv, "满：" + item.f);
        helper.setText(R.id.sub_tv, "减：" + item.m);
        helper.setText(R.id.shop_name_tv, "所属门店：" + item.shop_name);
        // Any value other than 1, including 0 or an unexpected number, falls into the old-user
        // label.
        if (item.new_user == 1) {
            helper.setText(R.id.user_tv, "新用户");
        } else {
            helper.setText(R.id.user_tv, "老用户");
        }
    }
}
