/*
 * Holds one message-list row's root view and caches child views in a SparseArray keyed by view id.
 * Each found view is looked up with findViewById only once per holder. The setters fetch the view
 * through getView and return this, so calls can be chained on one line.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Row holder of the message list: caches the row's views by id and offers chainable setters.
 */
public class BaseViewHolder {
    public final View convertView;
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Only stored here; it stays 0 until setPosition is called.
     */
    private int position;

    public BaseViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The unchecked cast means asking for the wrong view type throws ClassCastException at the
     * caller. An id not in the row yields null, and because a cached null reads as a miss, it is
     * searched for again on every call.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden view takes no space in the row layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public BaseViewHolder setProgress(int viewId, int progress) {
        ProgressBar progressBar = getView(viewId);
        progressBar.setProgress(progress);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
