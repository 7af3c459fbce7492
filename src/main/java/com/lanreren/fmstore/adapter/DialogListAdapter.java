/*
 * Shows a list of strings, each as the text of name_tv in the dialog option layout.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;

public class DialogListAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public DialogListAdapter(Context mContext) {
        super(R.layout.dialog_option_item_view);
        this.mContext = mContext;
    }
    @Override
    protected void convert(BaseViewHolder holder, String s) {
        TextView nameTv = (TextView) holder.getView(R.id.name_tv);
        nameTv.setText(s);
    }
}
