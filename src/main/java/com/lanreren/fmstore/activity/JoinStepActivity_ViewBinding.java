/*
 * Binds JoinStepActivity's annotated view fields and its click handler to the layout, following
 * the ButterKnife binding pattern. The constructor looks up each view, failing if a required one
 * is missing, and stores it in the activity's field. Clicks on right_tv and left_iv are routed
 * through debouncing listeners to onClick, and unbind undoes all of this and may run only once.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class JoinStepActivity_ViewBinding implements Unbinder {
    private JoinStepActivity target;

    private View rightTvView;
    private View leftIvView;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set.
     */
    public JoinStepActivity_ViewBinding(JoinStepActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public JoinStepActivity_ViewBinding(final JoinStepActivity target, View source) {
        this.target = target;

        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        // right_tv is both a field and a click target, so it is found once and kept in rightTvView
        // so that unbind can detach its listener.
        View view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
        target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
        rightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.jb_iv = Utils.findRequiredViewAsType(source, R.id.jb_iv, "field 'jb_iv'", ImageView.class);
        target.jy_iv = Utils.findRequiredViewAsType(source, R.id.jy_iv, "field 'jy_iv'", ImageView.class);
        target.js_iv = Utils.findRequiredViewAsType(source, R.id.js_iv, "field 'js_iv'", ImageView.class);
        target.qt_iv = Utils.findRequiredViewAsType(source, R.id.qt_iv, "field 'qt_iv'", ImageView.class);
        target.line_1 = Utils.findRequiredView(source, R.id.line_1, "field 'line_1'");
        target.line_2 = Utils.findRequiredView(source, R.id.line_2, "field 'line_2'");
        target.line_3 = Utils.findRequiredView(source, R.id.line_3, "field 'line_3'");
        // left_iv has no field on the activity. Only its listener is set, and the view is kept so
        // the listener can be cleared later.
        View view2 = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
        leftIvView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        JoinStepActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.right_tv = null;
        target.jb_iv = null;
        target.jy_iv = null;
        target.js_iv = null;
        target.qt_iv = null;
        target.line_1 = null;
        target.line_2 = null;
        target.line_3 = null;

        // Clearing the listeners drops their reference to the activity through the captured
        // target.
        rightTvView.setOnClickListener(null);
        rightTvView = null;
        leftIvView.setOnClickListener(null);
        leftIvView = null;
    }
}
