/*
 * Shows a list of strings in rows that each have a text view and a delete image. The rows are
 * backed directly by the caller's list rather than by ArrayAdapter's own storage. getCount and
 * getItem read that list, and getView reuses rows through ViewHolder tags. A delete tap removes
 * the entry from the shared list, clears the stored "mobile" preference and refreshes the rows.
 * The state value fixed at construction decides whether delete buttons show.
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.util.SPUtil;

import java.util.List;

public class AccountAdapter extends ArrayAdapter<String> {
    private Context context;
    /**
     * Layout resource inflated for each new row; it must contain views with the ids text and
     * delete.
     */
    private int resourse;
    /**
     * Shared with the caller, so deletions here change that same list; null is allowed and yields
     * zero rows.
     */
    private List<String> number;
    private int state;

    public AccountAdapter(Context context, int resource, List<String> number, int state) {
        // super gets no list, so ArrayAdapter's internal data stays empty and every count and item
        // lookup must go through the overrides below.
        super(context, resource);
        this.context = context;
        this.resourse = resource;
        this.number = number;
        this.state=state;
    }

    @Override
    public int getCount() {
        if (number != null) {
            return number.size();
        } else {
            return 0;
        }
    }

    @Override
    public String getItem(int position) {
        return number.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(resourse, parent, false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(getItem(position));
        // position is captured at bind time; after a removal, notifyDataSetChanged rebinds the
        // visible rows so each listener picks up its new index.
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                number.remove(position);
                SPUtil.remove(context, "mobile");
                notifyDataSetChanged();
            }
        });
        // 1 hides the delete button and any other value shows it, which also resets recycled rows
        // either way.
        if(state== 1){
            holder.button.setVisibility(View.GONE);
        }else{
            holder.button.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        private final TextView textView;
        private final ImageView button;

        public ViewHolder(View convertView) {
            textView = convertView.findViewById(R.id.text);
            button = convertView.findViewById(R.id.delete);
        }
    }
}
