/*
 * Binds MemberSetActivity's three title-bar views for ButterKnife and routes left_iv clicks to the
 * activity's onClick. unbind clears those fields, detaches the listener, and throws if it is
 * called a second time.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class MemberSetActivity_ViewBinding implements Unbinder {
    private MemberSetActivity target;

    private View view7f0a0343;

    public MemberSetActivity_ViewBinding(MemberSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MemberSetActivity_ViewBinding(final MemberSetActivity target, View source) {
        this.target = target;

        View view;
        // This lookup throws IllegalStateException if left_iv is missing, and the cast below
        // throws if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
        target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
        // The view is kept so that unbind can still remove its listener after the left_iv field
        // has been nulled.
        view7f0a0343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        MemberSetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.left_iv = null;
        target.title_tv = null;
        target.right_tv = null;

        view7f0a0343.setOnClickListener(null);
        view7f0a0343 = null;
    }
}
