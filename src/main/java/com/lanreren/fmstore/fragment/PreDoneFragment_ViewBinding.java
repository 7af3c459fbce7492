/*
 * Binds the required views of a PreDoneFragment from its inflated layout and clears them again.
 * The constructor looks up each view by id and casts it into the fragment's field; unbind nulls
 * every field it set. unbind may run only once, because a second call finds target already null
 * and throws.
 */
package com.lanreren.fmstore.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

/**
 * PreDoneFragment_ViewBinding
 */

public class PreDoneFragment_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind. Being null afterwards is how a repeated unbind is
     * detected.
     */
    private PreDoneFragment target;

    public PreDoneFragment_ViewBinding(PreDoneFragment target, View source) {
        this.target = target;

        // Each lookup throws if source lacks the id or the view has another type, so the layout
        // must contain all seven ids.
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.record_tv = Utils.findRequiredViewAsType(source, R.id.record_tv, "field 'record_tv'", TextView.class);
        target.order_amount_tv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'order_amount_tv'", TextView.class);
        target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
        target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
        target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
        target.pre_done_rv = Utils.findRequiredViewAsType(source, R.id.pre_done_rv, "field 'pre_done_rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PreDoneFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srl = null;
        target.record_tv = null;
        target.order_amount_tv = null;
        target.empty_rl = null;
        target.empty_iv = null;
        target.empty_tv = null;
        target.pre_done_rv = null;
    }
}
