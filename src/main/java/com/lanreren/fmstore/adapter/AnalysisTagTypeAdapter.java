/*
 * Renders a row of text tabs in which the selected tab gets a highlight color and an underline.
 * The tab at position 4 also carries an arrow that points up when that tab is selected and down
 * otherwise. setSelectPosition redraws all tabs.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;

public class AnalysisTagTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts at 0, so the first tab is highlighted at first; it is public, but writing it directly
     * skips the refresh that setSelectPosition performs.
     */
    public int selectPosition = 0;

    public AnalysisTagTypeAdapter(Context mContext) {
        super(R.layout.adapter_analysis_tag_type_item);
        this.mContext = mContext;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv_title = helper.getView(R.id.name_tv);
        if (helper.getAdapterPosition() == selectPosition) {
            tv_title.setTextColor(Color.parseColor("#FF4287FF"));
            helper.setVisible(R.id.line_iv, true);
        } else {
            tv_title.setTextColor(Color.parseColor("#FF989898"));
            helper.setVisible(R.id.line_iv, false);
        }
        tv_title.setText(item);

        // Example: with selectPosition 4 the tab at position 4 shows nav_up, and selecting 2 turns
        // that arrow to nav_down; all other positions hide the arrow.
        if (helper.getAdapterPosition() == 4) {
            helper.setGone(R.id.arrow_iv, true);
            if (helper.getAdapterPosition() == selectPosition) {
                helper.setImageResource(R.id.arrow_iv, R.mipmap.nav_up);
            } else {
                helper.setImageResource(R.id.arrow_iv, R.mipmap.nav_down);
            }
        } else {
            helper.setGone(R.id.arrow_iv, false);
        }
    }
}
