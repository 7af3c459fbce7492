/*
 * Builds a category page from a flat list of CateBean entries. Each entry renders either as a
 * title row (type 1) with an icon and a go link, or as a grid row (type 2) holding its own
 * four-column RecyclerView of sub-categories. BaseMultiItemQuickAdapter picks the layout from each
 * bean's item type. Both kinds report taps through OnCateClickListener: title links pass the row
 * position, and grid cells pass the row position plus the cell index.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.CateBean;
import com.lanreren.fmstore.decoration.SpaceItemDecoration;
import com.lanreren.fmstore.util.DensityUtil;
import com.lanreren.fmstore.util.GlideUtil;

import java.util.List;

public class CateSubAdapter extends BaseMultiItemQuickAdapter<CateBean, BaseViewHolder> {

    private OnCateClickListener onCateClickListener;
    /**
     * "1" hides the go link on every title row, while any other value, including null, shows it;
     * the change takes effect at the next bind.
     */
    private String flag;

    public CateSubAdapter(Context mContext, List<CateBean> list) {
        super(list);
        this.mContext = mContext;

        addItemType(1, R.layout.sub_type_item_title);
        addItemType(2, R.layout.adapter_cate_gv_item);
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    protected void convert(final BaseViewHolder helper, CateBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.name_tv, item.name);
                ImageView icon_iv = helper.getView(R.id.icon_iv);
                GlideUtil.loadImageView(mContext,item.icon,icon_iv);
                TextView go_tv = helper.getView(R.id.go_tv);
                if ("1".equals(flag)) {
                    go_tv.setVisibility(View.GONE);
                }else {
                    go_tv.setVisibility(View.VISIBLE);
                }
                // The listener is called without a null check, so setOnCateClickListener must run
                // before the user can tap.
                go_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCateClickListener.onCateClick(helper.getAdapterPosition());
                    }
                });
                break;
            case 2:
                RecyclerView item_rv = helper.getView(R.id.item_rv);
                // A new layout manager and a new inner adapter are attached on every bind, so a
                // recycled row drops its previous grid contents.
                item_rv.setLayoutManager(new GridLayoutManager(mContext, 4));
                // The guard keeps a recycled RecyclerView from stacking decorations, which would
                // add another 5dp spacing on each rebind.
                if (item_rv.getItemDecorationCount() == 0) {
                    item_rv.addItemDecoration(new SpaceItemDecoration(4, DensityUtil.dip2px(mContext, 5.0F), false));
                }
                CateItemAdapter cateItemAdapter = new CateItemAdapter(mContext);
                item_rv.setAdapter(cateItemAdapter);
                // A null list leaves the new inner adapter empty.
                if (item.list != null) {
                    cateItemAdapter.setNewData(item.list);
                }
                cateItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // helper.getAdapterPosition() is read at click time, so it gives the row's
                        // current position rather than the position it had at bind time.
                        onCateClickListener.onCateClick(helper.getAdapterPosition(), position);
                    }
                });
                break;
        }
    }

    public void setOnCateClickListener(OnCateClickListener onCateClickListener) {
        this.onCateClickListener = onCateClickListener;
    }

    /**
     * The two overloads separate title link taps, which carry only the row, from grid cell taps,
     * which carry the row and the cell index.
     */
    public interface OnCateClickListener {
        void onCateClick(int parent_position, int position);

        void onCateClick(int parent_position);
    }
}
