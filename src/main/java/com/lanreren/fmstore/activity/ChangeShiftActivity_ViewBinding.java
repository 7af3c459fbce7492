/*
 * Connects ChangeShiftActivity's title and two tab layouts to views in the layout. Clicks on both
 * tabs and the back button go to the activity's single onClick, which tells them apart by view id.
 * unbind clears the fields and removes the listeners.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class ChangeShiftActivity_ViewBinding implements Unbinder {
    private ChangeShiftActivity target;

    private View view7f0a0343;
    private View view7f0a03a3;
    private View view7f0a03ab;

    public ChangeShiftActivity_ViewBinding(ChangeShiftActivity target) {
        // Lookups start from the window's decor view, so the content view must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public ChangeShiftActivity_ViewBinding(final ChangeShiftActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        // Each tab view is both a field and a click source: it is found once, cast to
        // LinearLayout, kept for unbind and given a debounced listener.
        view = Utils.findRequiredView(source, R.id.ll_home, "field 'll_home' and method 'onClick'");
        target.ll_home = Utils.castView(view, R.id.ll_home, "field 'll_home'", LinearLayout.class);
        view7f0a03a3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_manage, "field 'll_manage' and method 'onClick'");
        target.ll_manage = Utils.castView(view, R.id.ll_manage, "field 'll_manage'", LinearLayout.class);
        view7f0a03ab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // left_iv gets only the listener; the activity keeps no field for it.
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
        ChangeShiftActivity target = this.target;
        // Unbinding a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.ll_home = null;
        target.ll_manage = null;

        // Each listener is detached and its reference dropped, so the views stop holding the
        // activity through the forwarding callbacks.
        view7f0a03a3.setOnClickListener(null);
        view7f0a03a3 = null;
        view7f0a03ab.setOnClickListener(null);
        view7f0a03ab = null;
        view7f0a0343.setOnClickListener(null);
        view7f0a0343 = null;
    }
}
