/*
 * Supplies list rows for EvaluateItem objects, each showing the item's text and a selected or
 * unchecked icon. getView inflates a row only when no recycled view is given, and caches the row's
 * child views in a ViewHolder stored as the view's tag. The adapter keeps the list reference it
 * was given, so changes to that list appear once the host list view is refreshed.
 */
package com.lornetec.live800lib.live800sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornetec.live800lib.core.model.EvaluateItem;
import com.lornetec.live800sdk.R;

import java.util.ArrayList;

public class EvaluateAdapter extends BaseAdapter {

    private ArrayList<EvaluateItem> list;

    private Context                 context;

    /**
     * Holds a row's child views so that getView looks them up only once per inflated row.
     */
    static class ViewHolder {

        final EvaluateAdapter adapter;

        public ImageView      iv;

        public TextView       tv;

        public View           divider;

        ViewHolder(EvaluateAdapter adapter){
            this.adapter = adapter;
            this.tv = null;
            this.iv = null;
            this.divider = null;
        }

    }

    public EvaluateAdapter(ArrayList<EvaluateItem> list, Context c){
        this.list = list;
        this.context = c;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {

            viewHolder = new ViewHolder(this);

            LayoutInflater li = LayoutInflater.from(context);
            convertView = li.inflate(R.layout.liv_adapter_evaluate_item, null);

            viewHolder.iv = (ImageView) convertView.findViewById(R.id.liv_iv);
            viewHolder.tv = (TextView) convertView.findViewById(R.id.liv_tv);
            viewHolder.divider = convertView.findViewById(R.id.liv_view1);

            convertView.setTag(viewHolder);
        } else {
            // A recycled row carries the ViewHolder that was set as its tag when it was first
            // inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        EvaluateItem item = list.get(position);

        viewHolder.tv.setText(item.getText());

        // The divider shows only under the last row: with 3 items, only position 2 shows it and
        // the other rows hide it.
        viewHolder.divider.setVisibility(position == list.size() - 1 ? View.VISIBLE : View.GONE);
        // The icon is set on every bind from the checked flag, so a recycled row never keeps the
        // previous item's icon.
        int id = item.isChecked() ? R.drawable.liv_selected : R.drawable.liv_unchecked;
        viewHolder.iv.setBackgroundResource(id);

        return convertView;

    }
}
