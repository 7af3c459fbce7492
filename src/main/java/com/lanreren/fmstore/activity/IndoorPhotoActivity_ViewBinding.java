/*
 * Wires IndoorPhotoActivity to its layout. The constructor looks up each annotated view in the
 * source view and assigns it to the activity's field. It attaches debouncing click listeners to
 * tv_sure, upload_img_tv and left_iv, and each listener forwards to target.onClick. unbind undoes
 * all of this and may be called only once.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class IndoorPhotoActivity_ViewBinding implements Unbinder {
    private IndoorPhotoActivity target;

    /**
     * The clicked views are kept so that unbind can detach their listeners.
     */
    private View view7f0a0343;
    private View view7f0a0843;
    private View view7f0a0878;

    public IndoorPhotoActivity_ViewBinding(IndoorPhotoActivity target) {
        // The default source is the window's decor view, so the activity's content must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public IndoorPhotoActivity_ViewBinding(final IndoorPhotoActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        // Required lookups fail if the id is missing from the layout, and the quoted description
        // names the field or method involved.
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
        target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
        view7f0a0843 = view;
        // Clicks go through a debouncing listener before target.onClick switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.eg_ll = Utils.findRequiredViewAsType(source, R.id.eg_ll, "field 'eg_ll'", LinearLayout.class);
        target.eg_iv = Utils.findRequiredViewAsType(source, R.id.eg_iv, "field 'eg_iv'", ImageView.class);
        target.upload_iv = Utils.findRequiredViewAsType(source, R.id.upload_iv, "field 'upload_iv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.upload_img_tv, "field 'upload_img_tv' and method 'onClick'");
        target.upload_img_tv = Utils.castView(view, R.id.upload_img_tv, "field 'upload_img_tv'", TextView.class);
        view7f0a0878 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // left_iv has no field in the activity; it is looked up only to attach the click handler.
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
        IndoorPhotoActivity target = this.target;
        // A second call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.tv_sure = null;
        target.eg_ll = null;
        target.eg_iv = null;
        target.upload_iv = null;
        target.upload_img_tv = null;

        view7f0a0843.setOnClickListener(null);
        view7f0a0843 = null;
        view7f0a0878.setOnClickListener(null);
        view7f0a0878 = null;
        view7f0a0343.setOnClickListener(null);
        view7f0a0343 = null;
    }
}
