/*
 * Single-choice store picker over StoreBean items, using the same striped select layout as
 * ShopSelectAdapter. setSelctPosition records the chosen adapter position and rebinds every row,
 * so the old selection loses its check mark and blue name color. Each row shows only shop_name.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.StoreBean;

public class StoreSelectAdapter extends BaseQuickAdapter<StoreBean, BaseViewHolder> {
    /**
     * -1 matches no row, so no entry is marked until a position is set.
     */
    private int selectPosition=-1;

    public StoreSelectAdapter(Context mContext) {
        super(R.layout.adapter_store_select_item);
        this.mContext=mContext;
    }

    public void setSelctPosition(int position)
    {
        selectPosition=position;
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, StoreBean shop) {

        // Parity of the adapter position picks the stripe: even rows 0xFFFAFAFA, odd rows white.
        if(helper.getAdapterPosition()%2==0){
            helper.setBackgroundColor(R.id.root_rl,0xFFFAFAFA);
        }else{
            helper.setBackgroundColor(R.id.root_rl,0xFFFFFFFF);
        }
        if(helper.getAdapterPosition()== selectPosition){
            helper.setGone(R.id.state_iv,true);
            helper.setTextColor(R.id.name_tv,0xFF4287FF);
        }else{
            helper.setGone(R.id.state_iv,false);
            helper.setTextColor(R.id.name_tv,0xFF7B7B7B);
        }
        helper.setText(R.id.name_tv,shop.shop_name);
    }
}
