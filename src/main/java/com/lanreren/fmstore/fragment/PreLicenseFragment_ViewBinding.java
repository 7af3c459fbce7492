/*
 * Binds the two tab labels, the filter button and the pager of a PreLicenseFragment, and routes
 * clicks on the three buttons to its onClick. Each button view is found once, cast into the
 * target's field and also kept in a private field here. unbind nulls the target's fields, detaches
 * the three listeners, and throws if called a second time.
 */
package com.lanreren.fmstore.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

/**
 * PreLicenseFragment_ViewBinding
 */

public class PreLicenseFragment_ViewBinding implements Unbinder {
    private PreLicenseFragment target;

    /**
     * These are kept apart from the target's fields because unbind nulls those first and still
     * needs the views to remove the listeners.
     */
    private View tvPreSuccessView;
    private View tvPreDoneView;
    private View filterTvView;

    public PreLicenseFragment_ViewBinding(final PreLicenseFragment target, View source) {
        this.target = target;

        View view;
        // The description text is what appears in the exception if the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.tv_pre_success, "field 'tv_pre_success' and method 'onClick'");
        target.tv_pre_success = Utils.castView(view, R.id.tv_pre_success, "field 'tv_pre_success'", TextView.class);
        tvPreSuccessView = view;
        // DebouncingOnClickListener filters out repeated clicks that arrive in quick succession.
        // The clicked view is passed through so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pre_done, "field 'tv_pre_done' and method 'onClick'");
        target.tv_pre_done = Utils.castView(view, R.id.tv_pre_done, "field 'tv_pre_done'", TextView.class);
        tvPreDoneView = view;
        tvPreDoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_tv, "field 'filter_tv' and method 'onClick'");
        target.filter_tv = Utils.castView(view, R.id.filter_tv, "field 'filter_tv'", TextView.class);
        filterTvView = view;
        filterTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        PreLicenseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_pre_success = null;
        target.tv_pre_done = null;
        target.filter_tv = null;
        target.viewPager = null;

        // Removing each listener drops its reference to target, so the views no longer hold the
        // fragment.
        tvPreSuccessView.setOnClickListener(null);
        tvPreSuccessView = null;
        tvPreDoneView.setOnClickListener(null);
        tvPreDoneView = null;
        filterTvView.setOnClickListener(null);
        filterTvView = null;
    }
}
