/*
 * Binds AddProductTagActivity's title, confirm button and tag list fields to views under a root
 * view. Clicks on the confirm button and left_iv go through debouncing listeners to the activity's
 * onClick. unbind nulls those fields, detaches both listeners and throws if called a second time.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class AddProductTagActivity_ViewBinding implements Unbinder {
    private AddProductTagActivity target;

    private View view7f0a0843;
    private View view7f0a0343;

    /**
     * Uses the decor view as the search root, so this must follow setting the activity's content
     * view.
     */
    public AddProductTagActivity_ViewBinding(AddProductTagActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddProductTagActivity_ViewBinding(final AddProductTagActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
        target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
        view7f0a0843 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tag_rv is required; if the layout lacks it, the lookup throws and names the field in the
        // message.
        target.tag_rv = Utils.findRequiredViewAsType(source, R.id.tag_rv, "field 'tag_rv'", RecyclerView.class);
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
        AddProductTagActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.tv_sure = null;
        target.tag_rv = null;

        // The two kept views are detached so they no longer call into the released activity.
        view7f0a0843.setOnClickListener(null);
        view7f0a0843 = null;
        view7f0a0343.setOnClickListener(null);
        view7f0a0343 = null;
    }
}
