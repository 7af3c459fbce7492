/*
 * Looks up the fragment's views in the source view, fills eight of the fragment's fields, and
 * sends clicks from eleven views to the fragment's single onClick. That onClick has to tell the
 * clicks apart by the view passed in. The constructor keeps each clickable view in its own private
 * field so that unbind can later detach its listener. Unbind then clears both the fragment's
 * fields and these private fields.
 */
package com.lanreren.fmstore.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

/**
 * Binds the views and click listeners of StoreMineFragment to its fields. unbind() undoes all of
 * it and may be called only once.
 */
public class StoreMineFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run; unbind uses that as its already-cleared check.
     */
    private StoreMineFragment target;

    /**
     * Each of these fields holds one clickable view so unbind can remove its listener. Three of
     * these views also back a fragment field, and eight are kept only here.
     */
    private View view7f0a071c;
    private View view7f0a06a8;
    private View view7f0a0667;
    private View view7f0a04eb;
    private View view7f0a0665;
    private View view7f0a06dc;
    private View view7f0a0668;
    private View view7f0a0454;
    private View view7f0a06db;
    private View view7f0a028b;
    private View view7f0a08e2;

    /**
     * The source must contain every id looked up here. A missing view, or one of the wrong type,
     * makes Butterknife throw with the quoted description, which leaves the fragment only partly
     * bound.
     */
    public StoreMineFragment_ViewBinding(final StoreMineFragment target, View source) {
        this.target = target;

        View view;
        target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", ImageView.class);
        target.nickname_tv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickname_tv'", TextView.class);
        target.mobile_tv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobile_tv'", TextView.class);
        // switch_tv is both a field and a click source, so it is found once as a plain View, then
        // cast, and that same object is kept for unbind.
        view = Utils.findRequiredView(source, R.id.switch_tv, "field 'switch_tv' and method 'onClick'");
        target.switch_tv = Utils.castView(view, R.id.switch_tv, "field 'switch_tv'", TextView.class);
        view7f0a071c = view;
        // The debouncing listener filters out rapid repeat clicks. Every listener in this
        // constructor calls the same onClick with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // v_line is not cast, so the fragment gets it as a plain View.
        target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
        view = Utils.findRequiredView(source, R.id.sign_rl, "field 'sign_rl' and method 'onClick'");
        target.sign_rl = Utils.castView(view, R.id.sign_rl, "field 'sign_rl'", RelativeLayout.class);
        view7f0a06a8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.service_rl, "field 'service_rl' and method 'onClick'");
        target.service_rl = Utils.castView(view, R.id.service_rl, "field 'service_rl'", RelativeLayout.class);
        view7f0a0667 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // srl is only stored; no click listener is attached to it here.
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        // From here on, the views only forward clicks and get no fragment field, which is why the
        // description names only the method.
        view = Utils.findRequiredView(source, R.id.person_info_rl, "method 'onClick'");
        view7f0a04eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_rl, "method 'onClick'");
        view7f0a0665 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.store_info_rl, "method 'onClick'");
        view7f0a06dc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.settled_rl, "method 'onClick'");
        view7f0a0668 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.msg_rl, "method 'onClick'");
        view7f0a0454 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.store_team_rl, "method 'onClick'");
        view7f0a06db = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.hotline_rl, "method 'onClick'");
        view7f0a028b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wallet_rl, "method 'onClick'");
        view7f0a08e2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local first so the fragment's fields can still be cleared after the shared
        // field is nulled.
        StoreMineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling before the clearing below means a second call fails at the check above instead
        // of touching views again.
        this.target = null;

        target.head_iv = null;
        target.nickname_tv = null;
        target.mobile_tv = null;
        target.switch_tv = null;
        target.v_line = null;
        target.sign_rl = null;
        target.service_rl = null;
        target.srl = null;

        // Removing each listener drops the anonymous listener's reference to the fragment, so a
        // view that outlives the fragment no longer keeps it reachable.
        view7f0a071c.setOnClickListener(null);
        view7f0a071c = null;
        view7f0a06a8.setOnClickListener(null);
        view7f0a06a8 = null;
        view7f0a0667.setOnClickListener(null);
        view7f0a0667 = null;
        view7f0a04eb.setOnClickListener(null);
        view7f0a04eb = null;
        view7f0a0665.setOnClickListener(null);
        view7f0a0665 = null;
        view7f0a06dc.setOnClickListener(null);
        view7f0a06dc = null;
        view7f0a0668.setOnClickListener(null);
        view7f0a0668 = null;
        view7f0a0454.setOnClickListener(null);
        view7f0a0454 = null;
        view7f0a06db.setOnClickListener(null);
        view7f0a06db = null;
        view7f0a028b.setOnClickListener(null);
        view7f0a028b = null;
        view7f0a08e2.setOnClickListener(null);
        view7f0a08e2 = null;
    }
}
