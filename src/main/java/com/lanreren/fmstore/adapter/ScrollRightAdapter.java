/*
 * Right-hand sectioned list of ScrollBean entries: header entries go through convertHead and put
 * their header text in right_title, while content entries go through convert and put the text of
 * their wrapped item t in right_text.
 */
package com.lanreren.fmstore.adapter;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.ScrollBean;

import java.util.List;

public class ScrollRightAdapter extends BaseSectionQuickAdapter<ScrollBean, BaseViewHolder> {

    public ScrollRightAdapter(int sectionHeadResId, int layoutResId, List<ScrollBean> data) {
        // Both the section-head layout and the item layout come from the caller.
        super(sectionHeadResId, layoutResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ScrollBean item) {
        helper.setText(R.id.right_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScrollBean item) {
        helper.setText(R.id.right_text, item.t.getText());
    }
}
