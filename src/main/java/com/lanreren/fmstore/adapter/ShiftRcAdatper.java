/*
 * Two-level expandable list of shift statistics: type 0 rows are per-date totals (ResBean) and
 * type 1 rows are per-user totals (UserListBean), each user row holding a nested list drawn by
 * ShiftChildRcAdatper. Tapping a date row calls the base adapter's expand or collapse, which
 * inserts or removes its sub items in the flat list. Each entity's item type must match one of the
 * two registered here, since convert casts by view type.
 */
package com.lanreren.fmstore.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.ShiftTongjiInfoBean;
import com.lanreren.fmstore.util.UIHelper;

import java.util.List;

public class ShiftRcAdatper extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public ShiftRcAdatper(List<MultiItemEntity> data) {
        super(data);
        // Type 0 maps to the parent layout and type 1 to the child layout; convert handles only
        // these two.
        addItemType(0, R.layout.adapter_shift_item_parent);
        addItemType(1, R.layout.adapter_shift_item_child);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                final ShiftTongjiInfoBean.ResBean parentBean = (ShiftTongjiInfoBean.ResBean) item;
                helper.setText(R.id.tv_item_shift_date, parentBean.getDate())
                        .setText(R.id.tv_item_shift_amount, "合计: " + UIHelper.formatPrice(parentBean.getPay_amount()) + "元")
                        .setText(R.id.tv_item_shift_count, parentBean.getPay_order() + "笔");

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, not bind time, because expanding or
                        // collapsing rows above shifts this row's index after it was bound.
                        int pos = helper.getAdapterPosition();
                        if (parentBean.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                if(parentBean.isExpanded()) { // expanded 展开的意思, 此处就是显示小项的子项
                    // Expanded date rows use color_212121 and bold for all three texts.
                    helper.setTextColor(R.id.tv_item_shift_date,mContext.getResources().getColor(R.color.color_212121))
                            .setTextColor(R.id.tv_item_shift_amount,mContext.getResources().getColor(R.color.color_212121))
                            .setTextColor(R.id.tv_item_shift_count,mContext.getResources().getColor(R.color.color_212121));
                    TextView tvDate = helper.getView(R.id.tv_item_shift_date);
                    tvDate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    TextView tvAmount = helper.getView(R.id.tv_item_shift_amount);
                    tvAmount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    TextView tvCount = helper.getView(R.id.tv_item_shift_count);
                    tvCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }else{
                    // Collapsed rows use color_989898 and normal weight; setting both states on
                    // every bind keeps a recycled view from showing another row's style.
                    helper.setTextColor(R.id.tv_item_shift_date,mContext.getResources().getColor(R.color.color_989898))
                            .setTextColor(R.id.tv_item_shift_amount,mContext.getResources().getColor(R.color.color_989898))
                            .setTextColor(R.id.tv_item_shift_count,mContext.getResources().getColor(R.color.color_989898));
                    TextView tvDate = helper.getView(R.id.tv_item_shift_date);
                    tvDate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    TextView tvAmount = helper.getView(R.id.tv_item_shift_amount);
                    tvAmount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    TextView tvCount = helper.getView(R.id.tv_item_shift_count);
                    tvCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                break;
            case 1:
                ShiftTongjiInfoBean.UserListBean childBean = (ShiftTongjiInfoBean.UserListBean) item;
                // User rows show the name, the total prefixed with 合计 and the order count; taps on
                // view_item_shift_title go to the adapter's child-click listener.
                helper.setText(R.id.tv_item_shift_user_name, childBean.getUser_name())
                        .setText(R.id.tv_item_shift_user_amount, "合计: " + UIHelper.formatPrice(childBean.getPay_amount()) + "元")
                        .setText(R.id.tv_item_shift_user_count, childBean.getPay_order() + "笔")
                        .addOnClickListener(R.id.view_item_shift_title);
                // A new layout manager and ShiftChildRcAdatper are made on every bind, so the
                // nested list always shows this user's current list.
                RecyclerView recyclerView = helper.getView(R.id.recycler_item_shift_statistic_child);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                recyclerView.setLayoutManager(layoutManager);
                ShiftChildRcAdatper mAdatper  = new ShiftChildRcAdatper(childBean.getList());
                recyclerView.setAdapter(mAdatper);
                break;
        }
    }
}
