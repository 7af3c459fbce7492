/*
 * Connects ServiceOperateActivity to its layout: it looks up the header, summary and list views
 * and stores them in the activity's fields, then attaches click listeners that all forward to the
 * activity's single onClick(View). Construction does every lookup up front, so a missing id or a
 * view of the wrong class fails with an exception at bind time rather than later. unbind()
 * reverses the work: it nulls the activity's view fields and detaches every listener, and it may
 * be called only once.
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

public class ServiceOperateActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); a null value is how a second unbind() call
     * is detected.
     */
    private ServiceOperateActivity target;

    /**
     * These seven references exist only so unbind() can remove the click listeners; the activity
     * does not receive them.
     */
    private View rightTvView;
    private View leftIvView;
    private View searchRlView;
    private View numRlView;
    private View moneyRlView;
    private View feeRlView;
    private View profitRlView;

    public ServiceOperateActivity_ViewBinding(ServiceOperateActivity target) {
        // Uses the window's decor view as the search root, so any id anywhere in the activity's
        // window can be found.
        this(target, target.getWindow().getDecorView());
    }

    public ServiceOperateActivity_ViewBinding(final ServiceOperateActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view is not the stated class; the
        // quoted text names the field in that error.
        target.root_rl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'root_rl'", RelativeLayout.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        View view;
        // right_tv is both a field and a click target, so it is looked up once, cast for the
        // field, and kept for the listener.
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
        target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
        rightTvView = view;
        // The debouncing listener drops rapid repeat clicks, and the activity tells the sources
        // apart by the id of the view passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.num_tv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'num_tv'", TextView.class);
        target.money_tv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'money_tv'", TextView.class);
        target.fee_tv = Utils.findRequiredViewAsType(source, R.id.fee_tv, "field 'fee_tv'", TextView.class);
        target.profit_tv = Utils.findRequiredViewAsType(source, R.id.profit_tv, "field 'profit_tv'", TextView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.rv_operate = Utils.findRequiredViewAsType(source, R.id.rv_operate, "field 'rv_operate'", RecyclerView.class);
        target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
        target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
        target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
        // left_iv and the five rows below are click targets only, so no activity field is assigned
        // for them.
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
        leftIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.search_rl, "method 'onClick'");
        searchRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.num_rl, "method 'onClick'");
        numRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.money_rl, "method 'onClick'");
        moneyRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fee_rl, "method 'onClick'");
        feeRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.profit_rl, "method 'onClick'");
        profitRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ServiceOperateActivity target = this.target;
        // A second unbind() fails here, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding view references after unbind.
        target.root_rl = null;
        target.title_tv = null;
        target.right_tv = null;
        target.num_tv = null;
        target.money_tv = null;
        target.fee_tv = null;
        target.profit_tv = null;
        target.srl = null;
        target.rv_operate = null;
        target.empty_rl = null;
        target.empty_iv = null;
        target.empty_tv = null;

        // Each listener is detached before its reference is dropped, so these views can no longer
        // call into the activity.
        rightTvView.setOnClickListener(null);
        rightTvView = null;
        leftIvView.setOnClickListener(null);
        leftIvView = null;
        searchRlView.setOnClickListener(null);
        searchRlView = null;
        numRlView.setOnClickListener(null);
        numRlView = null;
        moneyRlView.setOnClickListener(null);
        moneyRlView = null;
        feeRlView.setOnClickListener(null);
        feeRlView = null;
        profitRlView.setOnClickListener(null);
        profitRlView = null;
    }
}
