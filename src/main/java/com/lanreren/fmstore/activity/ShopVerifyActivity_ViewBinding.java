/*
 * Fills ShopVerifyActivity's title text, tab layout and view pager fields from a root view and
 * sends back-icon clicks to the activity's onClick. unbind reverses this once and throws on a
 * second call.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanreren.fmstore.R;

public class ShopVerifyActivity_ViewBinding implements Unbinder {
    private ShopVerifyActivity target;
    /**
     * Back icon view. It has no matching activity field and is kept only so unbind can detach its
     * listener.
     */
    private View view7f0a0343;

    public ShopVerifyActivity_ViewBinding(ShopVerifyActivity shopVerifyActivity) {
        this(shopVerifyActivity, shopVerifyActivity.getWindow().getDecorView());
    }

    public ShopVerifyActivity_ViewBinding(final ShopVerifyActivity shopVerifyActivity, View view) {
        this.target = shopVerifyActivity;
        shopVerifyActivity.title_tv = Utils.findRequiredViewAsType(view, R.id.title_tv, "field 'title_tv'", TextView.class);
        shopVerifyActivity.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab, "field 'tabLayout'", TabLayout.class);
        shopVerifyActivity.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // An untyped lookup is enough because only a click listener is attached.
        View findRequiredView = Utils.findRequiredView(view, R.id.left_iv, "method 'onClick'");
        this.view7f0a0343 = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                shopVerifyActivity.onClick(view2);
            }
        });
    }

    @Override
    public void unbind() {
        ShopVerifyActivity shopVerifyActivity = this.target;
        if (shopVerifyActivity != null) {
            // Nulling target first means a repeat unbind reaches the IllegalStateException.
            this.target = null;
            shopVerifyActivity.title_tv = null;
            shopVerifyActivity.tabLayout = null;
            shopVerifyActivity.viewPager = null;
            // Removing the listener drops the anonymous class's reference to the activity.
            this.view7f0a0343.setOnClickListener(null);
            this.view7f0a0343 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
