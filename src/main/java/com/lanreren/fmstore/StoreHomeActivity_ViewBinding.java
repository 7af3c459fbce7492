/*
 * Binds StoreHomeActivity's six tab views from a root view, routes each tab's clicks to the
 * activity's onClick, and undoes both on unbind. bindTab performs the lookup, listener and cast
 * for one id. The constructor collects the six views in an array so that unbind can detach every
 * listener.
 */
package com.lanreren.fmstore;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the six tabs of StoreHomeActivity; each tab calls onClick.
 */
public class StoreHomeActivity_ViewBinding implements Unbinder {
	private StoreHomeActivity target;

	/**
	 * Set only after all six tabs have bound; unbind walks it to remove the listeners and then
	 * drops it.
	 */
	private View[] tabs;

	public StoreHomeActivity_ViewBinding(StoreHomeActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public StoreHomeActivity_ViewBinding(final StoreHomeActivity target, View source) {
		this.target = target;
		target.ll_home = bindTab(source, R.id.ll_home, "ll_home");
		target.ll_cash = bindTab(source, R.id.ll_cash, "ll_cash");
		target.ll_goods = bindTab(source, R.id.ll_goods, "ll_goods");
		target.ll_pre_license = bindTab(source, R.id.ll_pre_license, "ll_pre_license");
		target.ll_analysis = bindTab(source, R.id.ll_analysis, "ll_analysis");
		target.ll_mine = bindTab(source, R.id.ll_mine, "ll_mine");
		tabs = new View[]{target.ll_home, target.ll_cash, target.ll_goods, target.ll_pre_license,
				target.ll_analysis, target.ll_mine};
	}

	/**
	 * Inside the listener, target is this binding's field, not a parameter. The listener is
	 * attached before the cast, so a view of the wrong type throws after the listener is already
	 * set.
	 */
	private LinearLayout bindTab(View source, int id, String name) {
		View view = Utils.findRequiredView(source, id, "field '" + name + "' and method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		return Utils.castView(view, id, "field '" + name + "'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		StoreHomeActivity target = this.target;
		// A second unbind finds target null and throws instead of clearing twice.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.ll_home = null;
		target.ll_cash = null;
		target.ll_goods = null;
		target.ll_pre_license = null;
		target.ll_analysis = null;
		target.ll_mine = null;

		for (View tab : tabs) {
			tab.setOnClickListener(null);
		}
		tabs = null;
	}
}
