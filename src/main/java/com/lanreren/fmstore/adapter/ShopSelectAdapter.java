/*
 * Shows ShopManage entries as a striped single-choice list. The caller picks a row through
 * setSelctPosition, which rebinds every row so the old selection loses its check mark and blue
 * text. Each name is the merchant alias, with mno appended on a second line when it is present.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.ShopManage;
import com.lanreren.fmstore.util.StringUtil;

public class ShopSelectAdapter extends BaseQuickAdapter<ShopManage, BaseViewHolder> {
    /**
     * -1 matches no adapter position, so nothing is marked selected until setSelctPosition is
     * called.
     */
    private int selectPosition=-1;

    public ShopSelectAdapter(Context mContext) {
        super(R.layout.adapter_store_select_item);
        this.mContext=mContext;
    }

    public void setSelctPosition(int position)
    {
        selectPosition=position;
        notifyDataSetChanged();
    }
    @Override
    protected void convert(BaseViewHolder helper, ShopManage shop) {

        // Parity of the adapter position picks the stripe, e.g. rows 0, 2 and 4 get 0xFFFAFAFA and
        // odd rows get white.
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

        if (StringUtil.isEmpty(shop.mno)) {
            helper.setText(R.id.name_tv, shop.merchant_alias);

        } else {
            // e.g. alias "A" with mno "123" shows "A" and then "(123)" on the next line.
            helper.setText(R.id.name_tv,shop.merchant_alias + "\n(" + shop.mno + ")");
        }
    }
}
