/*
 * Binds the cash-coupon screen's views to AddCashCouponActivity's fields using ButterKnife, and
 * routes clicks on six views to the activity's single onClick(View) handler. The constructor looks
 * up every view by id, assigns the typed fields and attaches a debouncing click listener to each
 * clickable view. It also keeps each clickable view in a field of this class. unbind() later uses
 * those fields to detach the listeners, so it must come after construction and may run only once.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class AddCashCouponActivity_ViewBinding implements Unbinder
{
    /**
     * Holds the bound activity until unbind() clears it; a null value marks the bindings as
     * already released.
     */
    private AddCashCouponActivity target;
    /**
     * Each clickable view is kept here, and not only on the activity, because left_iv and the
     * three row views have no activity field, and unbind() must still reach every one of them to
     * remove its listener.
     */
    private View rightTvView4;
    private View tvSureView2;
    private View leftIvView24;
    private View validRlView2;
    private View ruleRlView2;
    private View tagRlView2;

    public AddCashCouponActivity_ViewBinding(AddCashCouponActivity activity) {
        // Uses the window's decor view as the root, so every id below is searched across the whole
        // activity layout.
        this(activity, activity.getWindow().getDecorView());
    }

    public AddCashCouponActivity_ViewBinding(final AddCashCouponActivity target, View source) {
        this.target = target;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        // findRequiredView throws if right_tv is absent from the layout, and the description
        // string names the field and method in that error; castView then checks that the view is a
        // TextView.
        View view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
        target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
        this.rightTvView4 = view;
        // Every listener here calls the same target.onClick(View), so the activity tells the
        // sources apart by view id; the debouncing base class drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
        target.tv_sure = Utils.castView(view2, R.id.tv_sure, "field 'tv_sure'", TextView.class);
        this.tvSureView2 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onClick(p0);
            }
        });
        target.tv_select_valid = Utils.findRequiredViewAsType(source, R.id.tv_select_valid, "field 'tv_select_valid'", TextView.class);
        target.tv_select_tag = Utils.findRequiredViewAsType(source, R.id.tv_select_tag, "field 'tv_select_tag'", TextView.class);
        target.tv_select_rule = Utils.findRequiredViewAsType(source, R.id.tv_select_rule, "field 'tv_select_rule'", TextView.class);
        target.sell_price_et = Utils.findRequiredViewAsType(source, R.id.sell_price_et, "field 'sell_price_et'", EditText.class);
        target.cash_coupon_et = Utils.findRequiredViewAsType(source, R.id.cash_coupon_et, "field 'cash_coupon_et'", EditText.class);
        target.coupon_num_et = Utils.findRequiredViewAsType(source, R.id.coupon_num_et, "field 'coupon_num_et'", EditText.class);
        // left_iv, valid_rl, rule_rl and tag_rl are bound only for their click handler, so they
        // are stored here and never assigned to the activity.
        final View requiredView = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
        this.leftIvView24 = requiredView;
        requiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onClick(p0);
            }
        });
        final View requiredView2 = Utils.findRequiredView(source, R.id.valid_rl, "method 'onClick'");
        this.validRlView2 = requiredView2;
        requiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onClick(p0);
            }
        });
        final View requiredView3 = Utils.findRequiredView(source, R.id.rule_rl, "method 'onClick'");
        this.ruleRlView2 = requiredView3;
        requiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onClick(p0);
            }
        });
        final View requiredView4 = Utils.findRequiredView(source, R.id.tag_rl, "method 'onClick'");
        this.tagRlView2 = requiredView4;
        requiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is nulled before any other step, so a
        // second unbind() call fails at the null check with IllegalStateException instead of
        // clearing things twice.
        final AddCashCouponActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.title_tv = null;
        target.right_tv = null;
        target.tv_sure = null;
        target.tv_select_valid = null;
        target.tv_select_tag = null;
        target.tv_select_rule = null;
        target.sell_price_et = null;
        target.cash_coupon_et = null;
        target.coupon_num_et = null;
        // Removing each listener stops these views from calling back into an activity whose
        // bindings have been released.
        this.rightTvView4.setOnClickListener(null);
        this.rightTvView4 = null;
        this.tvSureView2.setOnClickListener(null);
        this.tvSureView2 = null;
        this.leftIvView24.setOnClickListener(null);
        this.leftIvView24 = null;
        this.validRlView2.setOnClickListener(null);
        this.validRlView2 = null;
        this.ruleRlView2.setOnClickListener(null);
        this.ruleRlView2 = null;
        this.tagRlView2.setOnClickListener(null);
        this.tagRlView2 = null;
    }
}
