/*
 * Connects MemberBankActivity's left_iv and title_tv fields to the layout and sends debounced
 * clicks on left_iv to onClick. unbind nulls both fields and removes the listener, and it throws
 * if it is run a second time.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class MemberBankActivity_ViewBinding implements Unbinder {
    private MemberBankActivity target;

    private View leftIvView;

    public MemberBankActivity_ViewBinding(MemberBankActivity target) {
        // The decor view is the search root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MemberBankActivity_ViewBinding(final MemberBankActivity target, View source) {
        this.target = target;

        // left_iv is looked up once for both its field and its listener. leftIvView keeps the view
        // so unbind can detach the listener.
        View view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
        target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
        leftIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        MemberBankActivity target = this.target;
        // Guards against a second unbind, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.left_iv = null;
        target.title_tv = null;

        leftIvView.setOnClickListener(null);
        leftIvView = null;
    }
}
