/*
 * Connects ShopEnterResultActivity's annotated fields to its layout views and forwards clicks on
 * the done text, the back icon and the call icon to its onClick. The constructor resolves each
 * required id once and keeps the three clickable views. unbind, allowed once, nulls the activity's
 * fields and detaches those listeners.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class ShopEnterResultActivity_ViewBinding implements Unbinder {
    private ShopEnterResultActivity target;

    private View view7f0a057d;
    private View view7f0a0343;
    private View view7f0a00e4;

    public ShopEnterResultActivity_ViewBinding(ShopEnterResultActivity target) {
        // Searches from the window's decor view, so the layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public ShopEnterResultActivity_ViewBinding(final ShopEnterResultActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        // right_tv serves as a field and a click target, so one lookup feeds both the cast field
        // and the stored listener view.
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
        target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
        view7f0a057d = view;
        // Each listener filters taps arriving in quick succession and passes the view to onClick,
        // which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.hint_tv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hint_tv'", TextView.class);
        target.avatar_iv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatar_iv'", ImageView.class);
        target.nickname_tv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickname_tv'", TextView.class);
        target.mobile_tv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobile_tv'", TextView.class);
        target.count_tv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'count_tv'", TextView.class);
        // left_iv and call_iv are click targets only; the activity holds no field for them.
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
        view7f0a0343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.call_iv, "method 'onClick'");
        view7f0a00e4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ShopEnterResultActivity target = this.target;
        // A second call throws, since target is cleared right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.right_tv = null;
        target.hint_tv = null;
        target.avatar_iv = null;
        target.nickname_tv = null;
        target.mobile_tv = null;
        target.count_tv = null;

        // Removing the listeners drops their references back to the activity.
        view7f0a057d.setOnClickListener(null);
        view7f0a057d = null;
        view7f0a0343.setOnClickListener(null);
        view7f0a0343 = null;
        view7f0a00e4.setOnClickListener(null);
        view7f0a00e4 = null;
    }
}
