/*
 * Supplies a list view with one text row per question string, with an optional cap on text width
 * and a divider after every row except the last. Rows are reused through a holder stored in each
 * row's tag.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornetec.live800sdk.R;

import java.util.List;

public class RelatedIssuesAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> data;
    /**
     * The width cap is in pixels; a value of zero or less keeps the layout's own width.
     */
    private int maxPixels;

    public RelatedIssuesAdapter(Context mContext, List<String> data, int maxPixels) {
        this.mContext = mContext;
        this.data = data;
        this.maxPixels = maxPixels;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; otherwise its holder is read
        // back from the tag, so every row property below has to be set on each call.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.liv_item_view_related_issues, null);
            holder = new ViewHolder();
            holder.tv = (TextView) convertView.findViewById(R.id.question_tv);
            holder.view = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String item = data.get(position);
        // The cap stays the same for the adapter's lifetime, so a reused row already carries the
        // same value.
        if (maxPixels > 0) {
            holder.tv.setMaxWidth(maxPixels);
        }
        holder.tv.setText(item);

        // The divider is hidden below the last item
        if (position == data.size() - 1) {
            holder.view.setVisibility(View.GONE);
        } else {
            // This is reset because a reused row may have been the last one before; with three
            // items, position 2 hides its divider and positions 0 and 1 show theirs.
            holder.view.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder {

        TextView tv;
        View view;
    }
}
