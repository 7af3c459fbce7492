/*
 * Wires DeviceManageActivity's title_tv, right_tv, tabLayout and viewPager fields to views found
 * under a source view, and sends clicks on right_tv and left_iv to the activity's onClick through
 * ButterKnife's DebouncingOnClickListener. The one-argument constructor uses the window's decor
 * view as that source. unbind clears the four fields and removes both listeners, and works only
 * once: a second call finds target null and throws.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanreren.fmstore.R;

public class DeviceManageActivity_ViewBinding implements Unbinder {
    private DeviceManageActivity target;

    /**
     * Each clicked view is kept so unbind can remove its listener: view7f0a057d holds right_tv and
     * view7f0a0343 holds left_iv.
     */
    private View view7f0a057d;
    private View view7f0a0343;

    public DeviceManageActivity_ViewBinding(DeviceManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DeviceManageActivity_ViewBinding(final DeviceManageActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        // right_tv is both a field and a click source, so it is looked up once as a plain View,
        // cast for the field, and the same View gets the listener.
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
        target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
        view7f0a057d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // left_iv has no field on the activity, so only its listener is set.
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
        view7f0a0343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing anything makes a repeated unbind hit the
        // IllegalStateException above.
        this.target = null;

        target.title_tv = null;
        target.right_tv = null;
        target.tabLayout = null;
        target.viewPager = null;

        view7f0a057d.setOnClickListener(null);
        view7f0a057d = null;
        view7f0a0343.setOnClickListener(null);
        view7f0a0343 = null;
    }
}
