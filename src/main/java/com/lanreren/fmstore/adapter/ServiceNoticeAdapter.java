/*
 * Shows service notices, each row with its creation time, an image loaded through
 * GlideUtil.loadImageByNotice, and its title. The blank_tv view is shown only at adapter position
 * 0 and hidden at every other position.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.ServiceNotice;
import com.lanreren.fmstore.util.GlideUtil;

public class ServiceNoticeAdapter extends BaseQuickAdapter<ServiceNotice, BaseViewHolder> {

    public ServiceNoticeAdapter(Context mContext) {
        super(R.layout.adapter_notice_item);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceNotice item) {
        helper.setText(R.id.time_tv, item.createtime);
        ImageView picIv = helper.getView(R.id.pic_iv);
        GlideUtil.loadImageByNotice(mContext, item.img, picIv);
        helper.setText(R.id.content_tv, item.title);
        // Both branches set visibility, so a recycled view that was once the first row does not
        // keep blank_tv showing elsewhere.
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.blank_tv, true);
        } else {
            helper.setGone(R.id.blank_tv, false);
        }
    }
}
