/*
 * Binds each ShopPartner into item_shop_partner, showing the name, the phone formatted by
 * CommonUtil.settingPhone and two dividend ratios as given. The isFromDevice flag, fixed at
 * construction, decides whether the right-hand block or the "more" icon is shown. When the
 * two-argument constructor is used, convert asks the hosting ShopAddPartnerActivity or
 * ShopSearchActivity, through isBdSelf(id), whether to show tag_tv for each row. The first row
 * also shows a blank spacer.
 */
package com.lanreren.fmstore.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.activity.ShopAddPartnerActivity;
import com.lanreren.fmstore.activity.ShopSearchActivity;
import com.lanreren.fmstore.bean.ShopPartner;
import com.lanreren.fmstore.util.CommonUtil;

/**
 * 合伙人adapter
 */
public class ShopPartnerAdapter extends BaseQuickAdapter<ShopPartner, BaseViewHolder> {

    /**
     * Set once by the constructors; when true, every row hides view_item_partner_right and shows
     * img_item_partner_more instead.
     */
    private boolean mIsFromDevice;
    /**
     * Only the two-argument constructor sets this, so with the one-argument constructor it stays
     * null, neither instanceof check in convert matches, and tag_tv stays hidden.
     */
    private Activity mActivity;

    public ShopPartnerAdapter(Activity mContext) {
        super(R.layout.item_shop_partner);
        this.mContext = mContext;
        mIsFromDevice = false;
    }

    public ShopPartnerAdapter(Activity mContext, boolean isFromDevice) {
        super(R.layout.item_shop_partner);
        this.mContext = mContext;
        mActivity = mContext;
        mIsFromDevice = isFromDevice;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopPartner shopPartner) {
        helper.setText(R.id.name_tv, shopPartner.name);
        helper.setText(R.id.mobile_tv, CommonUtil.settingPhone(shopPartner.mobile));
        helper.setText(R.id.cash_num_tv, shopPartner.dividend_ratio);
        helper.setText(R.id.face_num_tv, shopPartner.face_dividend_ratio);


        if (mIsFromDevice) {
            helper.setVisible(R.id.view_item_partner_right, false).setVisible(R.id.img_item_partner_more, true);
        } else {
            helper.setVisible(R.id.view_item_partner_right, true).setVisible(R.id.img_item_partner_more,false);
        }
        View tagView = helper.getView(R.id.tag_tv);
        // Reset to GONE on every bind because row views are recycled; it becomes visible again
        // below only when the activity's isBdSelf returns true for this partner id.
        tagView.setVisibility(View.GONE);
        if (mActivity instanceof ShopAddPartnerActivity) {
            if (((ShopAddPartnerActivity) mActivity).isBdSelf(shopPartner.id)) {
                tagView.setVisibility(View.VISIBLE);
            }
        } else if (mActivity instanceof ShopSearchActivity){
            if (((ShopSearchActivity) mActivity).isBdSelf(shopPartner.id)) {
                tagView.setVisibility(View.VISIBLE);
            }
        }


        // In this library's BaseViewHolder, setGone(id, true) makes the view visible and false
        // makes it GONE, so the blank spacer appears only on the first row.
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.blank_tv, true);
        } else {
            helper.setGone(R.id.blank_tv, false);
        }
    }
}
