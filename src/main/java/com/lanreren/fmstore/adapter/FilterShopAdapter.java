/*
 * Lists stores by shop_name with a single selection marked by background. The selected row gets a
 * blue border and all other rows get a gray fill.
 */
package com.lanreren.fmstore.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.StoreBean;

public class FilterShopAdapter extends BaseQuickAdapter<StoreBean, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so nothing is highlighted until a position is set.
     */
    private int selectPosition = -1;

    public FilterShopAdapter() {
        super(R.layout.adapter_floor_item);
    }

    /**
     * Redraws every row so the old selection is repainted gray along with the new one being
     * bordered.
     */
    public void setSelctPosition(int postion){
        this.selectPosition = postion;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, StoreBean storeBean) {
        holder.setText(R.id.tv_content,storeBean.shop_name);
        if(holder.getAdapterPosition() == selectPosition){
            holder.setBackgroundRes(R.id.tv_content,R.drawable.border_blue_bg_17);
        }else{
            holder.setBackgroundRes(R.id.tv_content,R.drawable.solid_gray_bg_17);
        }
    }
}
