/*
 * Shows team members with avatar, nickname, mobile and join time, leaving a field blank when its
 * value is missing. Helper classes do the image loading, phone-number formatting and date
 * formatting.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.TeamBean;
import com.lanreren.fmstore.util.CommonUtil;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.GlideUtil;
import com.lanreren.fmstore.util.StringUtil;

public class TeamAdapter extends BaseQuickAdapter<TeamBean, BaseViewHolder> {

    public TeamAdapter(Context context) {
        super(R.layout.adapter_team_item);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamBean item) {

        ImageView head_iv = helper.getView(R.id.head_iv);

        GlideUtil.loadImageByHead(mContext, item.avatar, head_iv);

        if (StringUtil.isEmpty(item.user_nickname)) {
            helper.setText(R.id.name_tv, "");
        } else {
            helper.setText(R.id.name_tv, item.user_nickname);
        }

        if (StringUtil.isEmpty(item.mobile)) {
            helper.setText(R.id.mobile_tv, "");
        } else {
            helper.setText(R.id.mobile_tv, CommonUtil.settingPhone(item.mobile));
        }

        // A create_time of zero or less counts as missing and leaves the label empty instead of
        // being formatted.
        if (item.create_time <= 0) {
            helper.setText(R.id.time_tv, "");
        } else {
            helper.setText(R.id.time_tv, "加入时间: " + DateUtil.formateDate(item.create_time));
        }

        // Only the first row passes true for blank_tv, so the spacer's visibility differs between
        // the top row and all the others.
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.blank_tv, true);
        } else {
            helper.setGone(R.id.blank_tv, false);
        }

    }
}
