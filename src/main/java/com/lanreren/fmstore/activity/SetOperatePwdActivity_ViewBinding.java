/*
 * Connects SetOperatePwdActivity to its layout: it fills the activity's title, back button, mobile
 * label, the three text inputs and the code button fields, and sends clicks on left_iv, code_tv
 * and done_tv to the activity's onClick(View). Lookups happen in the constructor and fail
 * immediately on a missing or mistyped id. unbind() nulls the fields and removes the three
 * listeners, and it can be used once only.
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

public class SetOperatePwdActivity_ViewBinding implements Unbinder {
    private SetOperatePwdActivity target;

    /**
     * These view references exist so unbind() can detach the listeners.
     */
    private View leftIvView;
    private View codeTvView;
    private View doneTvView;

    public SetOperatePwdActivity_ViewBinding(SetOperatePwdActivity target) {
        // Searches from the window's decor view, which covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public SetOperatePwdActivity_ViewBinding(final SetOperatePwdActivity target, View source) {
        this.target = target;

        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        View view;
        // left_iv and code_tv are each both a field and a click source, so one lookup serves the
        // cast and the listener.
        view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
        target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
        leftIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mobile_tv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobile_tv'", TextView.class);
        target.pwd_et = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwd_et'", EditText.class);
        target.again_pwd_et = Utils.findRequiredViewAsType(source, R.id.again_pwd_et, "field 'again_pwd_et'", EditText.class);
        target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", EditText.class);
        view = Utils.findRequiredView(source, R.id.code_tv, "field 'code_tv' and method 'onClick'");
        target.code_tv = Utils.castView(view, R.id.code_tv, "field 'code_tv'", TextView.class);
        codeTvView = view;
        // A debounced click on the code button reaches onClick, which calls getCode in the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // done_tv has no field and is bound only so that its click reaches onClick, which calls
        // doSumbit.
        view = Utils.findRequiredView(source, R.id.done_tv, "method 'onClick'");
        doneTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SetOperatePwdActivity target = this.target;
        // Fails on a second call, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields are cleared so it keeps no views after unbinding.
        target.title_tv = null;
        target.left_iv = null;
        target.mobile_tv = null;
        target.pwd_et = null;
        target.again_pwd_et = null;
        target.code_et = null;
        target.code_tv = null;

        // Each listener is removed before its reference is dropped, so these views stop calling
        // into the activity.
        leftIvView.setOnClickListener(null);
        leftIvView = null;
        codeTvView.setOnClickListener(null);
        codeTvView = null;
        doneTvView.setOnClickListener(null);
        doneTvView = null;
    }
}
