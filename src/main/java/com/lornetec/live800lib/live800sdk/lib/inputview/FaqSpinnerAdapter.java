package com.lornetec.live800lib.live800sdk.lib.inputview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lornetec.live800lib.core.theme.ThemeConfig;
import com.lornetec.live800sdk.R;

import java.util.ArrayList;

/**
 * The robot's suggested questions above the input; the typed words are shown in the theme
 * colour.
 */
public class FaqSpinnerAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> data;
    private String key;

    public FaqSpinnerAdapter(Context context, ArrayList<String> data) {
        this.context = context;
        this.data = data;
    }

    public void setKey(String key) {
        this.key = key;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.liv_item_view_related_issues, parent, false);
        }
        TextView questionTv = (TextView) convertView.findViewById(R.id.question_tv);
        String question = data.get(position);
        SpannableString text = new SpannableString(question);
        if (!TextUtils.isEmpty(key)) {
            int start = question.indexOf(key);
            if (start >= 0) {
                text.setSpan(new ForegroundColorSpan(Color.parseColor(ThemeConfig.getThemeColor())), start,
                        start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        questionTv.setText(text);
        convertView.findViewById(R.id.view).setVisibility(position == data.size() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
