/*
 * Binds the views of ServicerBDActivity's layout to its fields and sends taps on the four tabs
 * (ll_home, ll_manage, ll_extend, ll_mine) to the activity's single onClick, which tells them
 * apart by the view passed in. The constructor fills the fields and listeners, and unbind clears
 * them. The stored tab views let unbind remove their listeners after the activity's fields are
 * nulled.
 */
package com.lanreren.fmstore;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ServicerBDActivity_ViewBinding implements Unbinder {
	private ServicerBDActivity target;

	private View viewLlHome;
	private View viewLlManage;
	private View viewLlExtend;
	private View viewLlMine;

	public ServicerBDActivity_ViewBinding(ServicerBDActivity target) {
		// Binds from the activity's decor view, so ids anywhere in its window are found.
		this(target, target.getWindow().getDecorView());
	}

	public ServicerBDActivity_ViewBinding(final ServicerBDActivity target, View source) {
		this.target = target;
		// findRequiredView throws when the id is missing from the layout; the text names the field
		// and method in that error.
		View view = Utils.findRequiredView(source, R.id.ll_home, "field 'll_home' and method 'onClick'");
		target.ll_home = Utils.castView(view, R.id.ll_home, "field 'll_home'", LinearLayout.class);
		this.viewLlHome = view;
		// The debouncing listener lets a quick double tap reach onClick only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_manage, "field 'll_manage' and method 'onClick'");
		target.ll_manage = Utils.castView(view, R.id.ll_manage, "field 'll_manage'", LinearLayout.class);
		this.viewLlManage = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_extend, "field 'll_extend' and method 'onClick'");
		target.ll_extend = Utils.castView(view, R.id.ll_extend, "field 'll_extend'", LinearLayout.class);
		this.viewLlExtend = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.ll_mine, "field 'll_mine' and method 'onClick'");
		target.ll_mine = Utils.castView(view, R.id.ll_mine, "field 'll_mine'", LinearLayout.class);
		this.viewLlMine = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		// mine_rl is only bound, with no click listener, so unbind needs no stored view for it.
		target.mine_rl = Utils.findRequiredViewAsType(source, R.id.mine_rl, "field 'mine_rl'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		ServicerBDActivity target = this.target;
		// A second unbind throws, because target was nulled by the first.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.ll_home = null;
		target.ll_manage = null;
		target.ll_extend = null;
		target.ll_mine = null;
		target.mine_rl = null;

		// Removing the listeners drops their references to the activity, so the views no longer
		// reach it.
		this.viewLlHome.setOnClickListener(null);
		this.viewLlHome = null;
		this.viewLlManage.setOnClickListener(null);
		this.viewLlManage = null;
		this.viewLlExtend.setOnClickListener(null);
		this.viewLlExtend = null;
		this.viewLlMine.setOnClickListener(null);
		this.viewLlMine = null;
	}
}
