/*
 * Connects MemberRechargeDetailActivity to its layout for ButterKnife. The constructor looks up
 * each annotated view under a root view, stores it in the activity's fields, and routes the left
 * icon's clicks to the activity's onClick. unbind reverses this by clearing the fields and the
 * click listener, and it may run only once per binding object.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class MemberRechargeDetailActivity_ViewBinding implements Unbinder {
    private MemberRechargeDetailActivity target;

    private View view7f0a0343;

    /**
     * With no root given, every lookup starts from the window's decor view, so the activity's
     * content must already be set.
     */
    public MemberRechargeDetailActivity_ViewBinding(MemberRechargeDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MemberRechargeDetailActivity_ViewBinding(final MemberRechargeDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has
        // another type, so a layout that drops one of these views fails here rather than later.
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
        target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
        // The view is kept so that unbind can later remove the click listener from this same view.
        view7f0a0343 = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // previous one, so a quick double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.avatar_iv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatar_iv'", ImageView.class);
        target.pay_amount_tv = Utils.findRequiredViewAsType(source, R.id.pay_amount_tv, "field 'pay_amount_tv'", TextView.class);
        target.order_amount_tv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'order_amount_tv'", TextView.class);
        target.state_tv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'state_tv'", TextView.class);
        target.order_num_tv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'order_num_tv'", TextView.class);
        target.payer_tv = Utils.findRequiredViewAsType(source, R.id.payer_tv, "field 'payer_tv'", TextView.class);
        target.receiver_tv = Utils.findRequiredViewAsType(source, R.id.receiver_tv, "field 'receiver_tv'", TextView.class);
        target.pay_way_tv = Utils.findRequiredViewAsType(source, R.id.pay_way_tv, "field 'pay_way_tv'", TextView.class);
        target.recharge_time_tv = Utils.findRequiredViewAsType(source, R.id.recharge_time_tv, "field 'recharge_time_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        MemberRechargeDetailActivity target = this.target;
        // A second unbind call lands here, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.left_iv = null;
        target.avatar_iv = null;
        target.pay_amount_tv = null;
        target.order_amount_tv = null;
        target.state_tv = null;
        target.order_num_tv = null;
        target.payer_tv = null;
        target.receiver_tv = null;
        target.pay_way_tv = null;
        target.recharge_time_tv = null;

        view7f0a0343.setOnClickListener(null);
        view7f0a0343 = null;
    }
}
