/*
 * Wires PersonInfoActivity's layout to its fields. Each view is looked up under source, cast to
 * its field's type and stored. Each clickable view also gets a debounced listener that forwards to
 * target.onClick. Every view that takes a click is kept in one of the view7f0a… fields, whether or
 * not the activity holds it too, so that unbind can later detach its listener. Binding must come
 * after the activity's content is set, because a missing or mistyped view throws at once. unbind
 * clears the target's fields and every listener, then rejects any further call.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

/**
 * Binds the views and click listeners of PersonInfoActivity to its fields. unbind() undoes all of
 * it and may be called only once.
 */
public class PersonInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind treats null here as "already unbound".
     */
    private PersonInfoActivity target;

    /**
     * These nine fields each hold one view that received a click listener; unbind needs them to
     * remove those listeners, including for the two views the activity keeps no field for.
     */
    private View view7f0a0343;
    private View view7f0a028c;
    private View view7f0a028d;
    private View view7f0a0455;
    private View view7f0a0401;
    private View view7f0a08a7;
    private View view7f0a04ea;
    private View view7f0a0666;
    private View view7f0a00ba;

    /**
     * Searches the whole window's decor view for each id, so the activity's content view must
     * already be set or the first required lookup fails.
     */
    public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: Utils.findRequiredView throws IllegalStateException with the given
     * description when an id is absent, and castView throws when the view is not the declared
     * type. A layout change therefore fails here rather than later as a null field.
     */
    public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click method; the description string is what
        // the exception reports if left_iv is absent.
        view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
        target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
        view7f0a0343 = view;
        // ButterKnife's debouncing listener ignores clicks that arrive before its posted re-enable
        // runs, and that gate is shared by all debounced views, so a quick double tap reaches
        // target.onClick once. The clicked view is passed through so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click method are found and cast in one call and keep no extra reference
        // here.
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.head_rl, "field 'head_rl' and method 'onClick'");
        target.head_rl = Utils.castView(view, R.id.head_rl, "field 'head_rl'", RelativeLayout.class);
        view7f0a028c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.head_iv, "field 'head_iv' and method 'onClick'");
        target.head_iv = Utils.castView(view, R.id.head_iv, "field 'head_iv'", ImageView.class);
        view7f0a028d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nick_rl, "field 'nick_rl' and method 'onClick'");
        target.nick_rl = Utils.castView(view, R.id.nick_rl, "field 'nick_rl'", RelativeLayout.class);
        view7f0a0455 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mobile_rl, "field 'mobile_rl' and method 'onClick'");
        target.mobile_rl = Utils.castView(view, R.id.mobile_rl, "field 'mobile_rl'", RelativeLayout.class);
        view7f0a0401 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mobile_tv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobile_tv'", TextView.class);
        target.user_nick_tv = Utils.findRequiredViewAsType(source, R.id.user_nick_tv, "field 'user_nick_tv'", TextView.class);
        target.verify_tv = Utils.findRequiredViewAsType(source, R.id.verify_tv, "field 'verify_tv'", TextView.class);
        target.bind_tv = Utils.findRequiredViewAsType(source, R.id.bind_tv, "field 'bind_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.verify_rl, "field 'verify_rl' and method 'onClick'");
        target.verify_rl = Utils.castView(view, R.id.verify_rl, "field 'verify_rl'", RelativeLayout.class);
        view7f0a08a7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.sex_tv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sex_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.qrcode_rl, "field 'qrcode_rl' and method 'onClick'");
        target.qrcode_rl = Utils.castView(view, R.id.qrcode_rl, "field 'qrcode_rl'", RelativeLayout.class);
        view7f0a04ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // sex_rl and bank_rl are bound only for their click; the target has no field for them, so
        // unbind only detaches their listeners.
        view = Utils.findRequiredView(source, R.id.sex_rl, "method 'onClick'");
        view7f0a0666 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bank_rl, "method 'onClick'");
        view7f0a00ba = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field cleared first, so a second call reaches
        // the null check and throws instead of unbinding twice.
        PersonInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each of the thirteen fields set in the constructor, so the activity object no
        // longer holds its views.
        target.left_iv = null;
        target.title_tv = null;
        target.head_rl = null;
        target.head_iv = null;
        target.nick_rl = null;
        target.mobile_rl = null;
        target.mobile_tv = null;
        target.user_nick_tv = null;
        target.verify_tv = null;
        target.bind_tv = null;
        target.verify_rl = null;
        target.sex_tv = null;
        target.qrcode_rl = null;

        // Each listener captures target; removing them stops the views from keeping the activity
        // reachable, and nulling the fields drops this object's references.
        view7f0a0343.setOnClickListener(null);
        view7f0a0343 = null;
        view7f0a028c.setOnClickListener(null);
        view7f0a028c = null;
        view7f0a028d.setOnClickListener(null);
        view7f0a028d = null;
        view7f0a0455.setOnClickListener(null);
        view7f0a0455 = null;
        view7f0a0401.setOnClickListener(null);
        view7f0a0401 = null;
        view7f0a08a7.setOnClickListener(null);
        view7f0a08a7 = null;
        view7f0a04ea.setOnClickListener(null);
        view7f0a04ea = null;
        view7f0a0666.setOnClickListener(null);
        view7f0a0666 = null;
        view7f0a00ba.setOnClickListener(null);
        view7f0a00ba = null;
    }
}
