// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), RecyclerView adapters; written from the app's calls, not the library source.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseMultiItemQuickAdapter: each item's
 * getItemType() picks the layout registered for it with addItemType(type, layoutResId); the row's
 * holder.getItemViewType() is that type.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item != null ? item.getItemType() : 0;
    }

    protected void addItemType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int layoutResId = layouts == null ? 0 : layouts.get(viewType, 0);
        if (layoutResId == 0) {
            throw new IllegalStateException("No layout registered with addItemType for item type " + viewType);
        }
        return createBaseViewHolder(getItemView(layoutResId, parent));
    }
}
