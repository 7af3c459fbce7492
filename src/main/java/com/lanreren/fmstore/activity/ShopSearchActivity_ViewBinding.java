/*
 * Binds the search screen's views into ShopSearchActivity's fields and sends clicks on the cancel
 * text and the delete icon to the activity's onClick. The two-argument constructor does every
 * lookup against a root view, and the one-argument form uses the activity window's decor view as
 * that root. The two clickable views are kept in fields so unbind can detach their listeners.
 * unbind also nulls each bound field and can succeed only once.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class ShopSearchActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It becomes null in unbind, which is how a second unbind call is
     * detected.
     */
    private ShopSearchActivity target;
    /**
     * Cancel view, kept only so unbind can remove its click listener.
     */
    private View view7f0a00ed;
    private View view7f0a0193;

    /**
     * Call this only after the activity's content view is set, because each required lookup throws
     * when its id is absent from the decor view.
     */
    public ShopSearchActivity_ViewBinding(ShopSearchActivity shopSearchActivity) {
        this(shopSearchActivity, shopSearchActivity.getWindow().getDecorView());
    }

    public ShopSearchActivity_ViewBinding(final ShopSearchActivity shopSearchActivity, View view) {
        this.target = shopSearchActivity;
        // The description string is used only in the exception message when the id is missing or
        // has the wrong type.
        View findRequiredView = Utils.findRequiredView(view, R.id.cancel_tv, "field 'cancel_tv' and method 'onClick'");
        shopSearchActivity.cancel_tv = Utils.castView(findRequiredView, R.id.cancel_tv, "field 'cancel_tv'", TextView.class);
        this.view7f0a00ed = findRequiredView;
        // ButterKnife's debouncing listener filters out rapid repeat taps before they reach
        // onClick.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                shopSearchActivity.onClick(view2);
            }
        });
        // The search box gets no click handler, so a typed lookup is enough and the view is not
        // kept.
        shopSearchActivity.search_et = Utils.findRequiredViewAsType(view, R.id.search_et, "field 'search_et'", EditText.class);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.delete_iv, "field 'delete_iv' and method 'onClick'");
        shopSearchActivity.delete_iv = Utils.castView(findRequiredView2, R.id.delete_iv, "field 'delete_iv'", ImageView.class);
        this.view7f0a0193 = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                shopSearchActivity.onClick(view2);
            }
        });
        shopSearchActivity.search_rv = Utils.findRequiredViewAsType(view, R.id.search_rv, "field 'search_rv'", RecyclerView.class);
        shopSearchActivity.empty_rl = Utils.findRequiredViewAsType(view, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
        shopSearchActivity.empty_iv = Utils.findRequiredViewAsType(view, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
        shopSearchActivity.empty_tv = Utils.findRequiredViewAsType(view, R.id.empty_tv, "field 'empty_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        ShopSearchActivity shopSearchActivity = this.target;
        // Clearing target first makes any later call fall through to the exception below.
        // Detaching the listeners drops the anonymous classes' references to the activity.
        if (shopSearchActivity != null) {
            this.target = null;
            shopSearchActivity.cancel_tv = null;
            shopSearchActivity.search_et = null;
            shopSearchActivity.delete_iv = null;
            shopSearchActivity.search_rv = null;
            shopSearchActivity.empty_rl = null;
            shopSearchActivity.empty_iv = null;
            shopSearchActivity.empty_tv = null;
            this.view7f0a00ed.setOnClickListener(null);
            this.view7f0a00ed = null;
            this.view7f0a0193.setOnClickListener(null);
            this.view7f0a0193 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
