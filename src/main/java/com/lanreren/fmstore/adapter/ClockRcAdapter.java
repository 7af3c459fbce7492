/*
 * Renders a punch-clock log list. Each row gets a status icon chosen by comparing its group and
 * num with the last item in the data. It also gets a text line built from the title, with the
 * start or end time and the matching address for the two known titles.
 */
package com.lanreren.fmstore.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.SuccLogBean;

import java.util.List;

public class ClockRcAdapter extends BaseQuickAdapter<SuccLogBean.ListBean, BaseViewHolder> {

    public ClockRcAdapter(List<SuccLogBean.ListBean> data) {
        super(R.layout.adapter_rc_clock_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SuccLogBean.ListBean item) {
        // The last element of mData is the reference row. Rows in its group get the clock icon,
        // and the row whose num also matches is switched to the blue circle. Every other row gets
        // the gray circle.
        if (mData.get(mData.size() - 1).getGroup() == item.getGroup()) {
            holder.setImageResource(R.id.img_item_ic, R.drawable.ic_clock_icon);
            if (mData.get(mData.size() - 1).getNum() == item.getNum()) {
                holder.setImageResource(R.id.img_item_ic, R.drawable.sp_circle_blue);
            }
        } else {
            holder.setImageResource(R.id.img_item_ic, R.drawable.sp_circle_gray);
        }

        // Putting the literal first means a null title falls through to the else branch instead of
        // throwing.
        if ("上班".equals(item.getTitle())) {
            holder.setText(R.id.info_tv, item.getTitle() + ": 打卡时间 " + item.getWork_start_time());
            checkAddrEmpty(holder.getView(R.id.tv_item_addr), item.getPunchin_address());
        } else if ("交班".equals(item.getTitle())) {
            holder.setText(R.id.info_tv, item.getTitle() + ": 打卡时间 " + item.getWork_end_time());
            checkAddrEmpty(holder.getView(R.id.tv_item_addr), item.getPunchout_address());
        } else {
            // Titles other than the two known ones show only the title and hide the view_item_addr
            // block.
            holder.setText(R.id.info_tv, item.getTitle()).setVisible(R.id.view_item_addr, false);
        }
    }

    /**
     * Shows the address text and its parent view when value is non-empty, and hides the parent
     * otherwise. Hiding the parent instead of the TextView removes the whole address row, not just
     * the text. A null value counts as empty.
     */
    private void checkAddrEmpty(TextView view, String value) {
        if (!TextUtils.isEmpty(value)) {
            ((View) view.getParent()).setVisibility(View.VISIBLE);
            view.setText(value);
        } else {
            ((View) view.getParent()).setVisibility(View.GONE);
        }
    }
}
