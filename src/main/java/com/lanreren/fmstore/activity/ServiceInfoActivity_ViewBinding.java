/*
 * Wires ServiceInfoActivity's layout to its fields and click handler. Seven views are stored in
 * the activity: two of them also take clicks, and five are only stored. Seven more views only
 * forward clicks. Every view with a listener is also kept in a view7f0a… field, so unbind can
 * detach all nine. Binding must follow the activity's content being set, since any missing id or
 * wrong type throws during construction. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

/**
 * Binds the views and click listeners of ServiceInfoActivity to its fields. unbind() undoes all of
 * it and may be called only once.
 */
public class ServiceInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the binding as already released.
     */
    private ServiceInfoActivity target;

    /**
     * These nine fields each hold one view that got a click listener, including the seven with no
     * field in the activity, so that unbind can remove them.
     */
    private View view7f0a0343;
    private View view7f0a071c;
    private View view7f0a03c4;
    private View view7f0a028b;
    private View view7f0a08e2;
    private View view7f0a0664;
    private View view7f0a06db;
    private View view7f0a0665;
    private View view7f0a0454;

    public ServiceInfoActivity_ViewBinding(ServiceInfoActivity target) {
        // Searches the window's decor view, so all ids must be present in the content already set
        // on the activity.
        this(target, target.getWindow().getDecorView());
    }

    public ServiceInfoActivity_ViewBinding(final ServiceInfoActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw IllegalStateException naming the field when the id is missing,
        // and throw when the view has another type.
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
        target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
        view7f0a0343 = view;
        // The debouncing listener ignores a click that comes before its posted re-enable runs,
        // across all debounced views, so a double tap calls onClick once with the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", ImageView.class);
        // v_line is stored as a plain View with no cast, so any view type under that id is
        // accepted.
        target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
        target.nickname_tv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickname_tv'", TextView.class);
        target.mobile_tv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobile_tv'", TextView.class);
        // switch_tv is both stored and clickable, so one lookup feeds the field, the unbind list
        // and the listener.
        view = Utils.findRequiredView(source, R.id.switch_tv, "field 'switch_tv' and method 'onClick'");
        target.switch_tv = Utils.castView(view, R.id.switch_tv, "field 'switch_tv'", TextView.class);
        view7f0a071c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on, the seven views only forward clicks to onClick; the activity keeps no
        // field for them, so each reference exists only in this binding.
        view = Utils.findRequiredView(source, R.id.logout_tv, "method 'onClick'");
        view7f0a03c4 = view;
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
        view = Utils.findRequiredView(source, R.id.service_info_rl, "method 'onClick'");
        view7f0a0664 = view;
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
        view = Utils.findRequiredView(source, R.id.setting_rl, "method 'onClick'");
        view7f0a0665 = view;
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
    }

    @Override
    public void unbind() {
        ServiceInfoActivity target = this.target;
        // A second unbind throws instead of returning quietly, because the first call already set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the seven activity fields set in the constructor; the click-only views have none
        // to clear.
        target.title_tv = null;
        target.left_iv = null;
        target.head_iv = null;
        target.v_line = null;
        target.nickname_tv = null;
        target.mobile_tv = null;
        target.switch_tv = null;

        // Detaches all nine listeners, which each capture target, so the views no longer keep the
        // activity reachable; the references are then dropped.
        view7f0a0343.setOnClickListener(null);
        view7f0a0343 = null;
        view7f0a071c.setOnClickListener(null);
        view7f0a071c = null;
        view7f0a03c4.setOnClickListener(null);
        view7f0a03c4 = null;
        view7f0a028b.setOnClickListener(null);
        view7f0a028b = null;
        view7f0a08e2.setOnClickListener(null);
        view7f0a08e2 = null;
        view7f0a0664.setOnClickListener(null);
        view7f0a0664 = null;
        view7f0a06db.setOnClickListener(null);
        view7f0a06db = null;
        view7f0a0665.setOnClickListener(null);
        view7f0a0665 = null;
        view7f0a0454.setOnClickListener(null);
        view7f0a0454 = null;
    }
}
