/*
 * A base list adapter that picks a layout for each row from the row item's type, inflates it with
 * a BaseViewHolder stored as its tag, and hands binding to convert. Types are mapped to layouts
 * through addItemType, which must run before any getView call. The last view inflated for each
 * layout is remembered to decide whether convertView can be reused.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.LayoutRes;

import java.util.List;

public abstract class Live800BaseAdapter<T extends MultiItemEntity> extends BaseAdapter {

    private Context context;
    private List<T> list;
    private SparseIntArray layouts;

    /**
     * Holds, for each layout id, the view most recently inflated with it.
     */
    private SparseArray<View> map = new SparseArray<View>(16);

    public Live800BaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }


    private int getLayoutId(int type) {
        // A type that was never registered gives 0, which is SparseIntArray's default.
        return layouts.get(type);
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }

    protected abstract void convert(BaseViewHolder holder, T item);


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T bean = list.get(position);

        int layoutId = getLayoutId(bean.getItemType());

        View view = null;
        BaseViewHolder holder = null;
        // convertView is reused only when it is the exact view last inflated for this layout; any
        // other view, such as an older one of the same layout, leads to a fresh inflate.
        if (convertView == null || convertView != map.get(layoutId)) {
            view = View.inflate(context, layoutId, null);
            holder = new BaseViewHolder(view);
            view.setTag(holder);
            map.put(layoutId, view);
        } else {
            view = map.get(layoutId);
            holder = (BaseViewHolder) view.getTag();
        }
        // The position is set before convert, so subclasses see the current row.
        holder.setPosition(position);

        convert(holder, bean);
        return view;
    }


}
