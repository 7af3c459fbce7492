/*
 * Lists help requests with time, nickname, a phone number formatted by CommonUtil.settingPhone and
 * a status badge, with a top spacer shown above the first row only. Every field is written on each
 * bind so recycled rows do not keep old values.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.ShopHelp;
import com.lanreren.fmstore.util.CommonUtil;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.StringUtil;

public class ShopHelpAdapter extends BaseQuickAdapter<ShopHelp, BaseViewHolder> {

    public ShopHelpAdapter(Context mContext) {
        super(R.layout.item_shop_help);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopHelp item) {
        helper.setText(R.id.time_tv, item.add_time);
        // Empty nicknames are written as an empty string so a recycled row drops the previous
        // name.
        if (StringUtil.isEmpty(item.user_nickname)) {
            helper.setText(R.id.name_tv, "");
        } else {
            helper.setText(R.id.name_tv, item.user_nickname);
        }
        helper.setText(R.id.mobile_tv, CommonUtil.settingPhone(item.mobile));

        // Only status 0 and 2 set the badge. For any other value help_tv is hidden.
        helper.setGone(R.id.help_tv, item.status == 0 || item.status == 2);
        // Status 0 gets orange text on an orange border; status 2 gets dark text on a different
        // border.
        if (item.status == 0) {
            helper.setText(R.id.help_tv, "未协助");
            helper.setTextColor(R.id.help_tv, 0xFFE84E21);
            helper.setBackgroundRes(R.id.help_tv, R.drawable.border_orange_bg);
        } else if (item.status == 2) {
            helper.setText(R.id.help_tv, "未提交");
            helper.setTextColor(R.id.help_tv, 0xFF212121);
            helper.setBackgroundRes(R.id.help_tv, R.drawable.border_help_bg_2);
        }
        // These lines only log adapter sizes on each bind and do not change the row.
        LogUtil.d("getData =" + getData().size());
        LogUtil.d("getLoadMoreViewCount =" + getLoadMoreViewCount());
        LogUtil.d("getLoadMoreViewPosition =" + getLoadMoreViewPosition());
        //仅第一项显示顶部留白
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.blank_tv, true);
        } else {
            helper.setGone(R.id.blank_tv, false);
        }
    }
}
