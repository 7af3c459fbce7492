/*
 * Finds the views of a StoreSettledActivity's layout, assigns them to the activity's fields, and
 * sends taps on title_tv, left_iv and right_iv to the activity's onClick; unbind undoes all of it.
 * The one-argument constructor searches the window's decor view, and the two-argument one searches
 * any given root view. The views that get listeners are also kept in the view7f0a… fields, so
 * unbind can detach those listeners after it nulls the activity's fields.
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

public class StoreSettledActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null here is how unbind detects that it has
     * already run.
     */
    private StoreSettledActivity target;

    private View view7f0a0749;
    private View view7f0a0343;
    private View view7f0a0577;

    public StoreSettledActivity_ViewBinding(StoreSettledActivity target) {
        // Searches from the decor view, so the activity's content view must already be set or the
        // required lookups will not find their ids.
        this(target, target.getWindow().getDecorView());
    }

    public StoreSettledActivity_ViewBinding(final StoreSettledActivity target, View source) {
        this.target = target;

        View view;
        // title_tv is both a field and a click source, so the one found view is cast for the
        // field, remembered for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.title_tv, "field 'title_tv' and method 'onClick'");
        target.title_tv = Utils.castView(view, R.id.title_tv, "field 'title_tv'", TextView.class);
        view7f0a0749 = view;
        // DebouncingOnClickListener suppresses rapid repeat taps before it forwards a click to
        // doClick, so onClick is not run twice for one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three clickable views share the activity's single onClick, which must tell
                // them apart by view id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
        target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
        view7f0a0343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_iv, "field 'right_iv' and method 'onClick'");
        target.right_iv = Utils.castView(view, R.id.right_iv, "field 'right_iv'", ImageView.class);
        view7f0a0577 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These views get no listener, so a typed lookup and the field assignment are all they
        // need.
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.date_tv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'date_tv'", TextView.class);
        target.settled_rl = Utils.findRequiredViewAsType(source, R.id.settled_rl, "field 'settled_rl'", RelativeLayout.class);
        target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
        target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
        target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
        target.rv_bill = Utils.findRequiredViewAsType(source, R.id.rv_bill, "field 'rv_bill'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        StoreSettledActivity target = this.target;
        // A second unbind throws instead of doing nothing, because target was already cleared by
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.left_iv = null;
        target.right_iv = null;
        target.srl = null;
        target.date_tv = null;
        target.settled_rl = null;
        target.empty_rl = null;
        target.empty_iv = null;
        target.empty_tv = null;
        target.rv_bill = null;

        // Removing the listeners means the views no longer hold anonymous listeners that reference
        // the activity.
        view7f0a0749.setOnClickListener(null);
        view7f0a0749 = null;
        view7f0a0343.setOnClickListener(null);
        view7f0a0343 = null;
        view7f0a0577.setOnClickListener(null);
        view7f0a0577 = null;
    }
}
