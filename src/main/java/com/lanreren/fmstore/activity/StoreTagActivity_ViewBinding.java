/*
 * Binds StoreTagActivity's title, confirm view and tag list to its fields, and sends taps on
 * tv_sure and left_iv to the activity's onClick. unbind clears those fields and listeners and may
 * run only once per binding.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class StoreTagActivity_ViewBinding implements Unbinder {
    private StoreTagActivity target;

    private View view7f0a0843;
    private View view7f0a0343;

    public StoreTagActivity_ViewBinding(StoreTagActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public StoreTagActivity_ViewBinding(final StoreTagActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        // tv_sure is both a field and a click source, so the found view is cast, remembered for
        // unbind and given a debounced listener.
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
        target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
        view7f0a0843 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rv_tag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rv_tag'", RecyclerView.class);
        // left_iv is found only for its click handler; the activity has no field for it, so
        // nothing is assigned.
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
        view7f0a0343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        StoreTagActivity target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.tv_sure = null;
        target.rv_tag = null;

        // Detaching the listeners drops the views' hold on the activity through the anonymous
        // listeners.
        view7f0a0843.setOnClickListener(null);
        view7f0a0843 = null;
        view7f0a0343.setOnClickListener(null);
        view7f0a0343 = null;
    }
}
