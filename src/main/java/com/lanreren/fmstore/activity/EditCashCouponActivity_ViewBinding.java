/*
 * Wires EditCashCouponActivity's eight TextView fields to views found under a source view. Clicks
 * on tv_sure, left_iv and moveView are forwarded to the activity's onClick through ButterKnife's
 * DebouncingOnClickListener. The one-argument constructor takes the window's decor view as the
 * source. unbind nulls every field and removes the three listeners, and a second call throws
 * because target is already cleared.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class EditCashCouponActivity_ViewBinding implements Unbinder {
    private EditCashCouponActivity target;

    /**
     * These keep the three clicked views for unbind. view7f0a0843 is tv_sure, view7f0a0343 is
     * left_iv and view7f0a0434 is moveView.
     */
    private View view7f0a0843;
    private View view7f0a0343;
    private View view7f0a0434;

    public EditCashCouponActivity_ViewBinding(EditCashCouponActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditCashCouponActivity_ViewBinding(final EditCashCouponActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.old_price_tv = Utils.findRequiredViewAsType(source, R.id.old_price_tv, "field 'old_price_tv'", TextView.class);
        target.sell_price_tv = Utils.findRequiredViewAsType(source, R.id.sell_price_tv, "field 'sell_price_tv'", TextView.class);
        target.coupon_num_tv = Utils.findRequiredViewAsType(source, R.id.coupon_num_tv, "field 'coupon_num_tv'", TextView.class);
        target.tv_select_tag = Utils.findRequiredViewAsType(source, R.id.tv_select_tag, "field 'tv_select_tag'", TextView.class);
        target.tv_select_valid = Utils.findRequiredViewAsType(source, R.id.tv_select_valid, "field 'tv_select_valid'", TextView.class);
        target.tv_select_rule = Utils.findRequiredViewAsType(source, R.id.tv_select_rule, "field 'tv_select_rule'", TextView.class);
        // tv_sure is both a bound field and a click source. It is found once, cast for the field,
        // and the same View gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
        target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
        view7f0a0843 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // left_iv and moveView have no fields on the activity. They are looked up only to attach
        // listeners.
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
        view7f0a0343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.moveView, "method 'onClick'");
        view7f0a0434 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        EditCashCouponActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a repeated unbind fails at the null check above.
        this.target = null;

        target.title_tv = null;
        target.old_price_tv = null;
        target.sell_price_tv = null;
        target.coupon_num_tv = null;
        target.tv_select_tag = null;
        target.tv_select_valid = null;
        target.tv_select_rule = null;
        target.tv_sure = null;

        // Listeners are removed so the views no longer call back into the released activity.
        view7f0a0843.setOnClickListener(null);
        view7f0a0843 = null;
        view7f0a0343.setOnClickListener(null);
        view7f0a0343 = null;
        view7f0a0434.setOnClickListener(null);
        view7f0a0434 = null;
    }
}
