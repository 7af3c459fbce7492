/*
 * Binds the views of a goods screen layout into a GoodsFragment and wires four tappable views to
 * the fragment's single onClick handler. The constructor looks up each view by id in the given
 * root and assigns it to a field on the target. For the shop, staff, state and scan views it also
 * keeps its own reference so that unbind can later detach their listeners. unbind nulls every
 * field it set and removes those listeners, and may run only once per binding.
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

public class GoodsFragment_ViewBinding implements Unbinder{

	/**
	 * Holds the fragment until unbind; a null value marks the bindings as already cleared.
	 */
	private GoodsFragment target;
	/**
	 * Clickable views are kept here, apart from the target's fields, so unbind can remove their
	 * listeners.
	 */
	private View shopTvView;
	private View staffTvView;
	private View stateTvView;
	private View scanTvView;

	public GoodsFragment_ViewBinding(final GoodsFragment target, View source) {
		this.target = target;

		// ButterKnife's findRequiredViewAsType throws if the id is missing or the view has the
		// wrong type; the quoted description is used in that error message.
		target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
		target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
		target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
		target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
		// The view is fetched as a plain View first, so the same reference can be cast into the
		// field, stored for unbind and given a listener.
		View view = Utils.findRequiredView(source, R.id.shop_tv, "field 'shop_tv' and method 'onClick'");
		target.shop_tv = Utils.castView(view, R.id.shop_tv, "field 'shop_tv'", TextView.class);
		shopTvView = view;
		// The debouncing listener ignores repeated taps in quick succession before forwarding the
		// view to the fragment's shared onClick, which must tell the views apart itself.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.staff_tv, "field 'staff_tv' and method 'onClick'");
		target.staff_tv = Utils.castView(view, R.id.staff_tv, "field 'staff_tv'", TextView.class);
		staffTvView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.state_tv, "field 'state_tv' and method 'onClick'");
		target.state_tv = Utils.castView(view, R.id.state_tv, "field 'state_tv'", TextView.class);
		stateTvView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// scan_tv has no field on the fragment; only its click listener is bound, so scanTvView is
		// the sole reference to it.
		view = Utils.findRequiredView(source, R.id.scan_tv, "method 'onClick'");
		scanTvView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.shop_iv = Utils.findRequiredViewAsType(source, R.id.shop_iv, "field 'shop_iv'", ImageView.class);
		target.staff_iv = Utils.findRequiredViewAsType(source, R.id.staff_iv, "field 'staff_iv'", ImageView.class);
		target.state_iv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'state_iv'", ImageView.class);
		target.record_tv = Utils.findRequiredViewAsType(source, R.id.record_tv, "field 'record_tv'", TextView.class);
		target.order_amount_tv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'order_amount_tv'", TextView.class);
		target.goods_rv = Utils.findRequiredViewAsType(source, R.id.goods_rv, "field 'goods_rv'", RecyclerView.class);
		// v_line stays an untyped View because no cast is requested.
		target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
	}

	@Override
	public void unbind() {
		GoodsFragment target = this.target;
		// A second unbind, or one after a failed clear, throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.srl = null;
		target.empty_rl = null;
		target.empty_iv = null;
		target.empty_tv = null;
		target.shop_tv = null;
		target.staff_tv = null;
		target.state_tv = null;
		target.shop_iv = null;
		target.staff_iv = null;
		target.state_iv = null;
		target.record_tv = null;
		target.order_amount_tv = null;
		target.goods_rv = null;
		target.v_line = null;

		// Removing the listeners drops the anonymous classes that capture the fragment, so the
		// views no longer keep it alive.
		shopTvView.setOnClickListener(null);
		shopTvView = null;
		staffTvView.setOnClickListener(null);
		staffTvView = null;
		stateTvView.setOnClickListener(null);
		stateTvView = null;
		scanTvView.setOnClickListener(null);
		scanTvView = null;
	}
}
