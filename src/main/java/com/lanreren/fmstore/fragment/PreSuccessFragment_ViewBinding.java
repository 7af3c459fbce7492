/*
 * Binds the refresh, empty-state, summary and list views of a PreSuccessFragment and sends clicks
 * on ll_room to its onClick. ll_room has no matching field in the fragment and is kept only in
 * llRoomView so unbind can remove its listener. unbind clears the eight view fields and that
 * listener, and throws on a second call.
 */
package com.lanreren.fmstore.fragment;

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

/**
 * PreSuccessFragment_ViewBinding
 */

public class PreSuccessFragment_ViewBinding implements Unbinder {
    private PreSuccessFragment target;

    private View llRoomView;

    public PreSuccessFragment_ViewBinding(final PreSuccessFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails at bind time if the layout lacks the id or the view has another type.
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
        target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
        target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
        target.record_tv = Utils.findRequiredViewAsType(source, R.id.record_tv, "field 'record_tv'", TextView.class);
        target.order_amount_tv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'order_amount_tv'", TextView.class);
        target.room_iv = Utils.findRequiredViewAsType(source, R.id.room_iv, "field 'room_iv'", ImageView.class);
        target.pre_succ_rv = Utils.findRequiredViewAsType(source, R.id.pre_succ_rv, "field 'pre_succ_rv'", RecyclerView.class);
        // Only the click handler uses ll_room, so the description names just the method.
        view = Utils.findRequiredView(source, R.id.ll_room, "method 'onClick'");
        llRoomView = view;
        // The debounced listener ignores repeated taps that come in quick succession and forwards
        // the tapped view to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PreSuccessFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srl = null;
        target.empty_rl = null;
        target.empty_iv = null;
        target.empty_tv = null;
        target.record_tv = null;
        target.order_amount_tv = null;
        target.room_iv = null;
        target.pre_succ_rv = null;

        // The listener is removed before the reference is dropped, releasing the captured target.
        llRoomView.setOnClickListener(null);
        llRoomView = null;
    }
}
