/*
 * Connects ServiceShopOrderActivity to its layout: it stores the two tab labels and the ViewPager
 * in the activity's fields, and sends clicks on the labels and on left_iv to the activity's
 * onClick(View). unbind() nulls those fields and detaches the three listeners, and it may run only
 * once.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class ServiceShopOrderActivity_ViewBinding implements Unbinder {
    private ServiceShopOrderActivity target;

    /**
     * Kept only so unbind() can remove the listeners.
     */
    private View tvScanView;
    private View tvFaceView;
    private View leftIvView;

    public ServiceShopOrderActivity_ViewBinding(ServiceShopOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ServiceShopOrderActivity_ViewBinding(final ServiceShopOrderActivity target, View source) {
        this.target = target;

        View view;
        // Each tab label is found once and used both as a field and as a click source, and missing
        // or mistyped ids throw at bind time.
        view = Utils.findRequiredView(source, R.id.tv_scan, "field 'tv_scan' and method 'onClick'");
        target.tv_scan = Utils.castView(view, R.id.tv_scan, "field 'tv_scan'", TextView.class);
        tvScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_face, "field 'tv_face' and method 'onClick'");
        target.tv_face = Utils.castView(view, R.id.tv_face, "field 'tv_face'", TextView.class);
        tvFaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // The activity has no field for left_iv, so it is only given a listener; onClick finishes
        // the activity for this id.
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
        leftIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ServiceShopOrderActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_scan = null;
        target.tv_face = null;
        target.viewPager = null;

        // Removing the listeners stops the views from referring back to the activity once it is
        // unbound.
        tvScanView.setOnClickListener(null);
        tvScanView = null;
        tvFaceView.setOnClickListener(null);
        tvFaceView = null;
        leftIvView.setOnClickListener(null);
        leftIvView = null;
    }
}
