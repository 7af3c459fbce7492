/*
 * Binds MemberUseDetailsActivity's five views for ButterKnife, including the edit box and the
 * counter, and routes left_iv clicks to the activity's onClick. unbind nulls every bound field,
 * detaches the click listener kept in view7f0a0343, and throws if the binding was already cleared.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class MemberUseDetailsActivity_ViewBinding implements Unbinder {
    private MemberUseDetailsActivity target;

    private View view7f0a0343;

    /**
     * With no root given, the views are looked up under the window's decor view.
     */
    public MemberUseDetailsActivity_ViewBinding(MemberUseDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MemberUseDetailsActivity_ViewBinding(final MemberUseDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup here throws IllegalStateException when the id is missing or the
        // view is of the wrong type.
        view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
        target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
        view7f0a0343 = view;
        // The debouncing listener drops a repeat click that comes before the main thread has
        // handled the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
        target.et_usedetails = Utils.findRequiredViewAsType(source, R.id.et_usedetails, "field 'et_usedetails'", EditText.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    }

    @Override
    public void unbind() {
        MemberUseDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.left_iv = null;
        target.title_tv = null;
        target.right_tv = null;
        target.et_usedetails = null;
        target.tv_number = null;

        view7f0a0343.setOnClickListener(null);
        view7f0a0343 = null;
    }
}
