/*
 * Shows device tags as chips and treats the last item as an add button with a plus icon. The item
 * at selectPos gets the blue border, and every other item gets the gray fill.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.DeviceTag;
import com.lanreren.fmstore.util.DensityUtil;

public class DeviceTagAdapter extends BaseQuickAdapter<DeviceTag,BaseViewHolder> {
    /**
     * Defaults to 0, so the first tag is highlighted until setSelectPos is called.
     */
    private int selectPos;
    public DeviceTagAdapter(Context mContext) {
        super(R.layout.adapter_device_tag_item);
        this.mContext = mContext;
    }

    public void setSelectPos(int pos){//设置当前选中项
        this.selectPos=pos;
        // Redraws every row so the previously selected chip loses its border.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceTag bean) {
        TextView contentTv = (TextView) holder.getView(R.id.tv_content);
        contentTv.setText(bean.name);
        int position = holder.getAdapterPosition();
        // The last position gets the add icon and 4dp padding. Other rows have both cleared,
        // because recycled views may still carry them.
        if(position == getItemCount() -1){//最后一项为添加按钮
            contentTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_tag_add,0,0,0);
            contentTv.setCompoundDrawablePadding(DensityUtil.dip2px(mContext,4.0F));
            contentTv.setBackgroundResource(R.drawable.solid_gray_bg_13);
        }else{
            contentTv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            contentTv.setCompoundDrawablePadding(DensityUtil.dip2px(mContext,0.0F));
            contentTv.setBackgroundResource(R.drawable.border_blue_bg_13);
        }
        // This background overrides the one set above, so the final background depends only on
        // selection. The add chip is gray unless it is the selected item.
        if(position == selectPos){//选中项背景为边框
            contentTv.setBackgroundResource(R.drawable.border_blue_bg_13);
        }else{
            contentTv.setBackgroundResource(R.drawable.solid_gray_bg_13);
        }
    }
}
