/*
 * Lists strings, each with a visible delete icon. Taps on the icon are reported through the
 * adapter's child-click listener together with the row position, which leaves the owner to act on
 * them.
 */
package com.lanreren.fmstore.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;

/**
 * @className PopLoginAdapter
 */
public class PopLoginAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PopLoginAdapter() {
        super(R.layout.adapter_suggest_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
        helper.setVisible(R.id.delete_iv, true);
        helper.addOnClickListener(R.id.delete_iv);
    }
}
