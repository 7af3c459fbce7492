/*
 * Fills ShopWarnActivity's title, refresh layout, list, and empty-state fields from a root view,
 * and sends back-icon clicks to the activity's onClick. The one-argument constructor uses the
 * activity window's decor view as the root, so it must run after the content view is set. unbind
 * nulls the fields, detaches the listener, and throws if called a second time.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class ShopWarnActivity_ViewBinding implements Unbinder {
    private ShopWarnActivity target;
    /**
     * Back icon view, kept only so unbind can remove its click listener.
     */
    private View view7f0a0343;

    public ShopWarnActivity_ViewBinding(ShopWarnActivity shopWarnActivity) {
        this(shopWarnActivity, shopWarnActivity.getWindow().getDecorView());
    }

    public ShopWarnActivity_ViewBinding(final ShopWarnActivity shopWarnActivity, View view) {
        this.target = shopWarnActivity;
        shopWarnActivity.title_tv = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'title_tv'", TextView.class);
        // Each typed lookup throws when the id is missing or the view has a different class, so
        // the layout must provide all six of these ids.
        shopWarnActivity.srl = Utils.findRequiredViewAsType(view, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        shopWarnActivity.rv_warn = Utils.findRequiredViewAsType(view, R.id.rv_warn, "field 'rv_warn'", RecyclerView.class);
        shopWarnActivity.empty_rl = Utils.findRequiredViewAsType(view, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
        shopWarnActivity.empty_iv = Utils.findRequiredViewAsType(view, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
        shopWarnActivity.empty_tv = Utils.findRequiredViewAsType(view, R.id.empty_tv, "field 'empty_tv'", TextView.class);
        // No field receives this view, so the description names only the click method.
        View findRequiredView = Utils.findRequiredView(view, R.id.left_iv, "method 'onClick'");
        this.view7f0a0343 = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                shopWarnActivity.onClick(view2);
            }
        });
    }

    @Override
    public void unbind() {
        ShopWarnActivity shopWarnActivity = this.target;
        // A null target means unbind already ran, so the call falls through to the exception.
        if (shopWarnActivity != null) {
            this.target = null;
            shopWarnActivity.title_tv = null;
            shopWarnActivity.srl = null;
            shopWarnActivity.rv_warn = null;
            shopWarnActivity.empty_rl = null;
            shopWarnActivity.empty_iv = null;
            shopWarnActivity.empty_tv = null;
            // Detaching the listener drops the anonymous class's reference to the activity.
            this.view7f0a0343.setOnClickListener(null);
            this.view7f0a0343 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
