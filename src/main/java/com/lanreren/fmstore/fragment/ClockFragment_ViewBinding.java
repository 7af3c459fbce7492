/*
 * Links ClockFragment's view fields to the views found in source, and sends clicks on date_tv,
 * clock_rl and reset_loc_tv to the fragment's single onClick, which must tell them apart by view
 * id. The constructor fills each field through Utils.findRequired… lookups, which throw when a
 * view is missing or has another type. It also keeps the three clicked views in their own fields.
 * unbind empties the target's fields and removes those three listeners, which would otherwise
 * still reference the fragment.
 */
package com.lanreren.fmstore.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

/**
 * Binds the views and click listeners of ClockFragment to its fields. unbind() undoes all of
 * it and may be called only once.
 */
public class ClockFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
     */
    private ClockFragment target;

    /**
     * The clicked views are kept only so unbind can detach their listeners.
     */
    private View view7f0a0172;
    private View view7f0a011a;
    private View view7f0a0561;

    public ClockFragment_ViewBinding(final ClockFragment target, View source) {
        this.target = target;

        View view;
        target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", ImageView.class);
        target.nick_name_tv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nick_name_tv'", TextView.class);
        target.shop_name_tv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shop_name_tv'", TextView.class);
        target.hj_orders_tv = Utils.findRequiredViewAsType(source, R.id.hj_orders_tv, "field 'hj_orders_tv'", TextView.class);
        target.sk_orders_tv = Utils.findRequiredViewAsType(source, R.id.sk_orders_tv, "field 'sk_orders_tv'", TextView.class);
        target.tk_orders_tv = Utils.findRequiredViewAsType(source, R.id.tk_orders_tv, "field 'tk_orders_tv'", TextView.class);
        target.hj_amount_tv = Utils.findRequiredViewAsType(source, R.id.hj_amount_tv, "field 'hj_amount_tv'", TextView.class);
        target.sk_amount_tv = Utils.findRequiredViewAsType(source, R.id.sk_amount_tv, "field 'sk_amount_tv'", TextView.class);
        target.tk_amount_tv = Utils.findRequiredViewAsType(source, R.id.tk_amount_tv, "field 'tk_amount_tv'", TextView.class);
        target.recycler_clock_list = Utils.findRequiredViewAsType(source, R.id.recycler_clock_list, "field 'recycler_clock_list'", RecyclerView.class);
        // date_tv is both a field and a click source, so it is looked up once as a plain View and
        // then cast, instead of through a typed lookup.
        view = Utils.findRequiredView(source, R.id.date_tv, "field 'date_tv' and method 'onClick'");
        target.date_tv = Utils.castView(view, R.id.date_tv, "field 'date_tv'", TextView.class);
        view7f0a0172 = view;
        // The debouncing listener drops a repeat click that arrives before the first has been
        // handled, so one tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, which lets onClick branch on its id.
                target.onClick(p0);
            }
        });
        target.mTextClockTitle = Utils.findRequiredViewAsType(source, R.id.clock_tv, "field 'mTextClockTitle'", TextView.class);
        target.mTextAddr = Utils.findRequiredViewAsType(source, R.id.tv_clock_addr, "field 'mTextAddr'", TextView.class);
        target.mVFooterAttend = Utils.findRequiredView(source, R.id.view_clock_footer, "field 'mVFooterAttend'");
        target.mViewScroll = Utils.findRequiredViewAsType(source, R.id.scroll_clock_content, "field 'mViewScroll'", NestedScrollView.class);
        // clock_rl has no field; only its click is bound.
        view = Utils.findRequiredView(source, R.id.clock_rl, "method 'onClick'");
        view7f0a011a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.reset_loc_tv, "method 'onClick'");
        view7f0a0561 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local so the field can be cleared before the target's fields are reset.
        ClockFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields keeps the fragment from holding on to the destroyed view tree.
        target.head_iv = null;
        target.nick_name_tv = null;
        target.shop_name_tv = null;
        target.hj_orders_tv = null;
        target.sk_orders_tv = null;
        target.tk_orders_tv = null;
        target.hj_amount_tv = null;
        target.sk_amount_tv = null;
        target.tk_amount_tv = null;
        target.recycler_clock_list = null;
        target.date_tv = null;
        target.mTextClockTitle = null;
        target.mTextAddr = null;
        target.mVFooterAttend = null;
        target.mViewScroll = null;

        // The anonymous listeners capture target, so they are detached here as well as dropped.
        view7f0a0172.setOnClickListener(null);
        view7f0a0172 = null;
        view7f0a011a.setOnClickListener(null);
        view7f0a011a = null;
        view7f0a0561.setOnClickListener(null);
        view7f0a0561 = null;
    }
}
