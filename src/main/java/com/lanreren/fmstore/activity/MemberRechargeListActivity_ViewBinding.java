/*
 * Binds MemberRechargeListActivity's views for ButterKnife. Six views are stored into the
 * activity's fields, while left_iv, search_rl and total_tv are looked up only to route their
 * clicks to the activity's onClick. Each click target is kept in a field so that unbind can detach
 * its listener after clearing the activity's fields; unbind may run only once.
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

public class MemberRechargeListActivity_ViewBinding implements Unbinder {
    private MemberRechargeListActivity target;

    private View view7f0a0343;
    private View view7f0a0636;
    private View view7f0a076a;

    /**
     * Uses the window's decor view as the root for every lookup below.
     */
    public MemberRechargeListActivity_ViewBinding(MemberRechargeListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MemberRechargeListActivity_ViewBinding(final MemberRechargeListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException if the id is missing from the layout or the
        // view has another type, so every listed view must exist.
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.recharge_rv = Utils.findRequiredViewAsType(source, R.id.recharge_rv, "field 'recharge_rv'", RecyclerView.class);
        target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
        target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
        target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
        // No activity field receives this view; it is kept in view7f0a0343 only so that unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
        view7f0a0343 = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // previous one, so a fast double tap on the back icon calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_rl, "method 'onClick'");
        view7f0a0636 = view;
        // ButterKnife shares the debounce state across its listeners, so a click on any of these
        // three views that comes right after a click on another is also dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.total_tv, "method 'onClick'");
        view7f0a076a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MemberRechargeListActivity target = this.target;
        // A second unbind call lands here, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.srl = null;
        target.recharge_rv = null;
        target.empty_rl = null;
        target.empty_iv = null;
        target.empty_tv = null;

        // Listeners are removed through the stored views, since these three have no activity
        // fields to clear.
        view7f0a0343.setOnClickListener(null);
        view7f0a0343 = null;
        view7f0a0636.setOnClickListener(null);
        view7f0a0636 = null;
        view7f0a076a.setOnClickListener(null);
        view7f0a076a = null;
    }
}
