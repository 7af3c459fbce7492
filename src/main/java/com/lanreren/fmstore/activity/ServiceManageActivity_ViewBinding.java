/*
 * Wires ServiceManageActivity's list screen: title, root, refresh layout, list and empty-state
 * views are stored in the activity, and three views forward clicks to target.onClick. right_tv is
 * both stored and clickable, while left_iv and search_rl only take clicks. The three clickable
 * views are kept here so unbind can detach their listeners after clearing the eight activity
 * fields. Binding must follow the activity's content being set, and unbind may be called once.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

/**
 * Binds the views and click listeners of ServiceManageActivity to its fields. unbind() undoes all of
 * it and may be called only once.
 */
public class ServiceManageActivity_ViewBinding implements Unbinder {
    private ServiceManageActivity target;

    /**
     * Each of these three holds a view with a click listener; left_iv and search_rl have no
     * activity field, so this is their only reference.
     */
    private View view7f0a057d;
    private View view7f0a0343;
    private View view7f0a0636;

    public ServiceManageActivity_ViewBinding(ServiceManageActivity target) {
        // Uses the window's decor view as the search root, so the ids must already be in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public ServiceManageActivity_ViewBinding(final ServiceManageActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.root_rl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'root_rl'", RelativeLayout.class);
        // One required lookup provides both the right_tv field and the view for the listener; a
        // missing id throws with this description.
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
        target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
        view7f0a057d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The refresh layout, list and three empty-state views are only stored; any click or
        // refresh handling for them is set up by the activity itself.
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.rv_manage = Utils.findRequiredViewAsType(source, R.id.rv_manage, "field 'rv_manage'", RecyclerView.class);
        target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
        target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
        target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
        // left_iv is bound only for its click here, so the activity holds no reference to it.
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
        view7f0a0343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_rl, "method 'onClick'");
        view7f0a0636 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ServiceManageActivity target = this.target;
        // Throws on a repeated call, because the first unbind already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.root_rl = null;
        target.right_tv = null;
        target.srl = null;
        target.rv_manage = null;
        target.empty_rl = null;
        target.empty_iv = null;
        target.empty_tv = null;

        // Removes the three listeners, which capture target, and drops the view references so the
        // views no longer reach the activity.
        view7f0a057d.setOnClickListener(null);
        view7f0a057d = null;
        view7f0a0343.setOnClickListener(null);
        view7f0a0343 = null;
        view7f0a0636.setOnClickListener(null);
        view7f0a0636 = null;
    }
}
