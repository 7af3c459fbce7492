/*
 * Connects StoreListActivity to its layout. It looks up title_tv, left_iv and store_rv and assigns
 * them to the activity's fields, failing if a view is missing. left_iv's taps go through a
 * debouncing listener to target.onClick. The view is kept here so unbind can detach its listener
 * after the fields are nulled.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

/**
 * Binds the views and click listeners of StoreListActivity to its fields. unbind() undoes all of
 * it and may be called only once.
 */
public class StoreListActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees null and throws.
     */
    private StoreListActivity target;

    /**
     * Kept only to clear its listener in unbind.
     */
    private View view7f0a0343;

    public StoreListActivity_ViewBinding(StoreListActivity target) {
        // With no source view, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public StoreListActivity_ViewBinding(final StoreListActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        // One lookup serves both the field and the click binding.
        view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
        target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
        view7f0a0343 = view;
        // Debouncing drops rapid repeat taps before target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.store_rv = Utils.findRequiredViewAsType(source, R.id.store_rv, "field 'store_rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StoreListActivity target = this.target;
        // Guards against a double unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.left_iv = null;
        target.store_rv = null;

        // The listener is detached so the view stops holding the activity.
        view7f0a0343.setOnClickListener(null);
        view7f0a0343 = null;
    }
}
