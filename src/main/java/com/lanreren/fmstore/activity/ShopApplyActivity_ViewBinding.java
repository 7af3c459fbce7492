/*
 * Connects ShopApplyActivity's annotated fields to the views in its layout and routes clicks on
 * the back, submit, yes and no views to its onClick. The constructor looks up every view once,
 * failing fast if a required id is absent from the layout, and keeps the four clickable views so
 * unbind can detach their listeners. unbind may be called at most once; it clears both the
 * activity's view fields and the stored listener views.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class ShopApplyActivity_ViewBinding implements Unbinder {
    private ShopApplyActivity target;

    private View view7f0a0843;
    private View view7f0a0343;
    private View view7f0a090a;
    private View view7f0a0475;

    public ShopApplyActivity_ViewBinding(ShopApplyActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ShopApplyActivity_ViewBinding(final ShopApplyActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        // tv_sure is both a bound field and a click target, so the found view is cast into the
        // field and also kept for unbinding.
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
        target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
        view7f0a0843 = view;
        // The debouncing listener filters taps that arrive in quick succession before forwarding
        // the view to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.shop_et = Utils.findRequiredViewAsType(source, R.id.shop_et, "field 'shop_et'", EditText.class);
        target.addr_et = Utils.findRequiredViewAsType(source, R.id.addr_et, "field 'addr_et'", EditText.class);
        target.user_et = Utils.findRequiredViewAsType(source, R.id.user_et, "field 'user_et'", EditText.class);
        target.mobile_et = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobile_et'", EditText.class);
        target.license_name_et = Utils.findRequiredViewAsType(source, R.id.license_name_et, "field 'license_name_et'", EditText.class);
        target.yes_iv = Utils.findRequiredViewAsType(source, R.id.yes_iv, "field 'yes_iv'", ImageView.class);
        target.no_iv = Utils.findRequiredViewAsType(source, R.id.no_iv, "field 'no_iv'", ImageView.class);
        target.info_rl = Utils.findRequiredViewAsType(source, R.id.info_rl, "field 'info_rl'", RelativeLayout.class);
        // left_iv, yes_ll and no_ll have no field in the activity; only their listeners are
        // attached and remembered here.
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
        view7f0a0343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.yes_ll, "method 'onClick'");
        view7f0a090a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.no_ll, "method 'onClick'");
        view7f0a0475 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShopApplyActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of touching views that are
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.tv_sure = null;
        target.shop_et = null;
        target.addr_et = null;
        target.user_et = null;
        target.mobile_et = null;
        target.license_name_et = null;
        target.yes_iv = null;
        target.no_iv = null;
        target.info_rl = null;

        // Detaching the listeners removes their references to the activity, so the views no longer
        // keep it reachable.
        view7f0a0843.setOnClickListener(null);
        view7f0a0843 = null;
        view7f0a0343.setOnClickListener(null);
        view7f0a0343 = null;
        view7f0a090a.setOnClickListener(null);
        view7f0a090a = null;
        view7f0a0475.setOnClickListener(null);
        view7f0a0475 = null;
    }
}
