/*
 * Shows a titled list of related questions and passes the tapped question's text to a listener.
 * The view stays empty until initRelatedIssuesAdapter runs. That call sets the title, builds a
 * RelatedIssuesAdapter over the given strings and wires item clicks so that they read the text
 * back through that adapter's getItem.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornetec.live800lib.live800sdk.lib.imessage.listener.RelatedIssuesListener;
import com.lornetec.live800sdk.R;

import java.util.ArrayList;

public class RelatedIssuesView extends LinearLayout {

    private ListViewForScrollView rv;
    private TextView tv;

    public RelatedIssuesView(Context context) {
        super(context);
        initView(context);
    }

    public RelatedIssuesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RelatedIssuesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.liv_view_related_issues, this);
        rv = (ListViewForScrollView) layoutView.findViewById(R.id.rv);
        tv = (TextView) layoutView.findViewById(R.id.tv);
    }

    /**
     * Each call replaces the adapter and the click handler, so the latest list and listener take
     * effect. maxPixels is applied to the title in every case, while the adapter applies it to
     * rows only when it is positive.
     */
    public void initRelatedIssuesAdapter(ArrayList<String> arrayList, final RelatedIssuesListener relatedIssuesListener, String title, int maxPixels) {
        if (!TextUtils.isEmpty(title)) {
            tv.setText(title);
        } else {
            // A null or empty title falls back to this fixed default heading.
            tv.setText("相关推荐");
        }
        tv.setMaxWidth(maxPixels);
        tv.setVisibility(VISIBLE);
        // Kept final so that the click handler reads from the same adapter the list is showing.
        final RelatedIssuesAdapter relatedIssuesAdapter = new RelatedIssuesAdapter(getContext(), arrayList, maxPixels);
        rv.setAdapter(relatedIssuesAdapter);
        rv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a null listener, taps on items are ignored.
                if (relatedIssuesListener != null) {
                    String question = (String) relatedIssuesAdapter.getItem(position);
                    relatedIssuesListener.onClickItem(question);
                }
            }
        });
    }
}
