/*
 * Binds the views of EditGoodsActivity's window onto its fields and sends clicks on three views to
 * the activity's single onClick method. The constructor looks up each view by id and throws if a
 * view is missing or has the wrong type; the exception carries the given description. It also
 * keeps the three clickable views in its own fields. unbind undoes this: it nulls the activity's
 * fields, detaches the listeners and drops its reference to the activity, and it succeeds only
 * once per binding.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class EditGoodsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind, so a null here is how a repeated unbind is detected.
     */
    private EditGoodsActivity target;
    /**
     * The clickable views are kept here rather than read back from the activity. left_iv and
     * moveView have no activity field, and tv_sure's field is nulled before its listener is
     * removed.
     */
    private View view7f0a0843;
    private View view7f0a0343;
    private View view7f0a0434;

    public EditGoodsActivity_ViewBinding(EditGoodsActivity target) {
        // Searches the window's decor view, so the activity's layout must already be set;
        // otherwise the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public EditGoodsActivity_ViewBinding(final EditGoodsActivity target, View source) {
        this.target = target;

        View view;
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.rv_img = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rv_img'", RecyclerView.class);
        target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
        target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", TextView.class);
        target.discount_tv = Utils.findRequiredViewAsType(source, R.id.discount_tv, "field 'discount_tv'", TextView.class);
        target.tv_select_tag = Utils.findRequiredViewAsType(source, R.id.tv_select_tag, "field 'tv_select_tag'", TextView.class);
        target.tv_select_tc = Utils.findRequiredViewAsType(source, R.id.tv_select_tc, "field 'tv_select_tc'", TextView.class);
        target.tv_select_valid = Utils.findRequiredViewAsType(source, R.id.tv_select_valid, "field 'tv_select_valid'", TextView.class);
        target.tv_select_time = Utils.findRequiredViewAsType(source, R.id.tv_select_time, "field 'tv_select_time'", TextView.class);
        target.tv_select_rule = Utils.findRequiredViewAsType(source, R.id.tv_select_rule, "field 'tv_select_rule'", TextView.class);
        // tv_sure is both a field and a click target, so it is found once and then cast, and the
        // same instance is stored, assigned and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
        target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
        view7f0a0843 = view;
        // Each listener passes the tapped view to target.onClick, so onClick must tell the three
        // views apart by id. The debouncing base drops a tap that arrives before the re-enable
        // posted by an earlier debounced click has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // left_iv is bound only for its click; it is still required, so a layout without it makes
        // construction throw.
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
        view7f0a0343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.moveView, "method 'onClick'");
        view7f0a0434 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        EditGoodsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title_tv = null;
        target.rv_img = null;
        target.name_tv = null;
        target.price_tv = null;
        target.discount_tv = null;
        target.tv_select_tag = null;
        target.tv_select_tc = null;
        target.tv_select_valid = null;
        target.tv_select_time = null;
        target.tv_select_rule = null;
        target.tv_sure = null;

        // Each anonymous listener captures target, so removing them drops the links these
        // listeners hold from the views back to the activity.
        view7f0a0843.setOnClickListener(null);
        view7f0a0843 = null;
        view7f0a0343.setOnClickListener(null);
        view7f0a0343 = null;
        view7f0a0434.setOnClickListener(null);
        view7f0a0434 = null;
    }
}
