/*
 * Connects AddPaySettingActivity's view fields to the views in its layout and sends clicks on
 * three views to the activity's onClick, then undoes all of it in unbind. The constructor looks
 * each view up by id under the given root and stores it in the matching activity field. It also
 * keeps the clickable views in its own fields so unbind can detach their listeners. unbind must
 * run at most once after construction; a second call throws.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class AddPaySettingActivity_ViewBinding implements Unbinder {
    private AddPaySettingActivity target;

    private View view7f0a05c6;
    private View view7f0a0843;
    private View view7f0a0343;

    /**
     * Uses the activity window's decor view as the lookup root, so the activity's content view
     * must already be set when this runs.
     */
    public AddPaySettingActivity_ViewBinding(AddPaySettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddPaySettingActivity_ViewBinding(final AddPaySettingActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.tv_user_type = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tv_user_type'", TextView.class);
        target.more_iv = Utils.findRequiredViewAsType(source, R.id.more_iv, "field 'more_iv'", ImageView.class);
        // rl_user_type is both a field and a click target, so it is looked up once as a plain
        // View, cast for the field, and kept for unbind; if the view is missing, ButterKnife
        // throws with this description.
        view = Utils.findRequiredView(source, R.id.rl_user_type, "field 'rl_user_type' and method 'onClick'");
        target.rl_user_type = Utils.castView(view, R.id.rl_user_type, "field 'rl_user_type'", RelativeLayout.class);
        view7f0a05c6 = view;
        // The debouncing listener drops repeat clicks that arrive before the current one has been
        // handled, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.et_man = Utils.findRequiredViewAsType(source, R.id.et_man, "field 'et_man'", EditText.class);
        target.et_jian = Utils.findRequiredViewAsType(source, R.id.et_jian, "field 'et_jian'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
        target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
        view7f0a0843 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // left_iv has no activity field; it is kept here only so its listener can be removed.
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
        AddPaySettingActivity target = this.target;
        // Clearing target first makes a second unbind fail fast instead of touching listeners that
        // are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.tv_user_type = null;
        target.more_iv = null;
        target.rl_user_type = null;
        target.et_man = null;
        target.et_jian = null;
        target.tv_sure = null;

        view7f0a05c6.setOnClickListener(null);
        view7f0a05c6 = null;
        view7f0a0843.setOnClickListener(null);
        view7f0a0843 = null;
        view7f0a0343.setOnClickListener(null);
        view7f0a0343 = null;
    }
}
