/*
 * Binds LoginActivity's views from a root view. It looks up each required view by id, stores typed
 * references in the activity's fields, and attaches a debouncing click listener that forwards to
 * the activity's single onClick(View). The binding keeps its own reference to every view that got
 * a listener, including views the activity has no field for, so unbind() can detach those
 * listeners later. Create it after the content view exists and call unbind() exactly once, because
 * a second call throws.
 */
package com.lanreren.fmstore;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
	/**
	 * Activity being bound. unbind() sets it to null, and that null is how a repeated unbind is
	 * detected.
	 */
	private LoginActivity target;

	/**
	 * Views that carry listeners are kept here, apart from the activity's fields, because unbind()
	 * clears the activity's fields before it detaches these listeners.
	 */
	private View viewCodeTv;
	private View viewPwdChangeIv;
	private View viewRememberIv;
	private View viewAgreeIv;
	private View viewLoginTv;

	/**
	 * These views are bound only for clicks and the activity has no field for them, so these
	 * references are the binding's only way to remove their listeners.
	 */
	private View viewRegisterTv;
	private View viewForgetTv;
	private View viewDevTv;
	private View viewRdsTv;
	private View viewTestTv;
	private View viewPrevTv;
	private View viewProvTv;
	private View viewMoreIv;

	private View viewUserTv;
	private View viewPrivacyTv;

	public LoginActivity_ViewBinding(LoginActivity target) {
		// Uses the window's decor view as the search root, so every id below must exist somewhere
		// in the activity's inflated window.
		this(target, target.getWindow().getDecorView());
	}

	public LoginActivity_ViewBinding(final LoginActivity target, View source) {
		this.target = target;
		// findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id
		// is missing or the view has another class. A layout that drops one of these ids therefore
		// fails here, at bind time, rather than later.
		target.mobile_et = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobile_et'", EditText.class);
		target.pwd_et = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwd_et'", EditText.class);
		target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", EditText.class);
		// One lookup serves both the field and the click binding. The description string is what
		// appears in the error if the view is absent.
		View view = Utils.findRequiredView(source, R.id.code_tv, "field 'code_tv' and method 'onClick'");
		target.code_tv = Utils.castView(view, R.id.code_tv, "field 'code_tv'", TextView.class);
		this.viewCodeTv = view;
		// Every listener in this constructor forwards to the same target.onClick, so the activity
		// must tell views apart by the view passed in. The debouncing base class suppresses rapid
		// repeat clicks before doClick runs.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.pwd_change_iv, "field 'pwd_change_iv' and method 'onClick'");
		target.pwd_change_iv = Utils.castView(view, R.id.pwd_change_iv, "field 'pwd_change_iv'", ImageView.class);
		this.viewPwdChangeIv = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.remember_iv, "field 'remember_iv' and method 'onClick'");
		target.remember_iv = Utils.castView(view, R.id.remember_iv, "field 'remember_iv'", ImageView.class);
		this.viewRememberIv = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.agree_iv, "field 'agree_iv' and method 'onClick'");
		target.agree_iv = Utils.castView(view, R.id.agree_iv, "field 'agree_iv'", ImageView.class);
		this.viewAgreeIv = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		// Kept as a plain View, with no cast and no click listener.
		target.view_debug_tool = Utils.findRequiredView(source, R.id.view_debug_tool, "field 'view_debug_tool'");
		view = Utils.findRequiredView(source, R.id.login_tv, "field 'login_tv' and method 'onClick'");
		target.login_tv = Utils.castView(view, R.id.login_tv, "field 'login_tv'", TextView.class);
		this.viewLoginTv = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		// Field-only binding: mobile_rl gets no click listener.
		target.mobile_rl = Utils.findRequiredViewAsType(source, R.id.mobile_rl, "field 'mobile_rl'", RelativeLayout.class);
		// From here on, views are bound only for their click listener, so each looked-up view goes
		// into this binding's own field and not into the activity.
		view = Utils.findRequiredView(source, R.id.register_tv, "method 'onClick'");
		this.viewRegisterTv = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.forget_tv, "method 'onClick'");
		this.viewForgetTv = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.dev_tv, "method 'onClick'");
		this.viewDevTv = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.rds_tv, "method 'onClick'");
		this.viewRdsTv = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.test_tv, "method 'onClick'");
		this.viewTestTv = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.prev_tv, "method 'onClick'");
		this.viewPrevTv = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.prov_tv, "method 'onClick'");
		this.viewProvTv = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.more_iv, "method 'onClick'");
		this.viewMoreIv = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.user_tv, "method 'onClick'");
		this.viewUserTv = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		view = Utils.findRequiredView(source, R.id.privacy_tv, "method 'onClick'");
		this.viewPrivacyTv = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
	}

	@Override
	public void unbind() {
		// Copies target to a local so the activity's fields can still be cleared after this.target
		// is nulled.
		LoginActivity target = this.target;
		if (target == null) {
			// Reached on a second unbind, since the first call already set target to null.
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Drops the activity's references to the bound views so they do not outlive the view
		// hierarchy.
		target.mobile_et = null;
		target.pwd_et = null;
		target.code_et = null;
		target.code_tv = null;
		target.pwd_change_iv = null;
		target.remember_iv = null;
		target.agree_iv = null;
		target.view_debug_tool = null;
		target.login_tv = null;
		target.mobile_rl = null;

		// Each listener is detached before its reference is dropped, because the anonymous
		// listeners capture target and would otherwise keep the activity reachable from its views.
		this.viewCodeTv.setOnClickListener(null);
		this.viewCodeTv = null;
		this.viewPwdChangeIv.setOnClickListener(null);
		this.viewPwdChangeIv = null;
		this.viewRememberIv.setOnClickListener(null);
		this.viewRememberIv = null;
		this.viewAgreeIv.setOnClickListener(null);
		this.viewAgreeIv = null;
		this.viewLoginTv.setOnClickListener(null);
		this.viewLoginTv = null;
		this.viewRegisterTv.setOnClickListener(null);
		this.viewRegisterTv = null;
		this.viewForgetTv.setOnClickListener(null);
		this.viewForgetTv = null;
		this.viewDevTv.setOnClickListener(null);
		this.viewDevTv = null;
		this.viewRdsTv.setOnClickListener(null);
		this.viewRdsTv = null;
		this.viewTestTv.setOnClickListener(null);
		this.viewTestTv = null;
		this.viewPrevTv.setOnClickListener(null);
		this.viewPrevTv = null;
		this.viewProvTv.setOnClickListener(null);
		this.viewProvTv = null;
		this.viewMoreIv.setOnClickListener(null);
		this.viewMoreIv = null;
		this.viewUserTv.setOnClickListener(null);
		this.viewUserTv = null;
		this.viewPrivacyTv.setOnClickListener(null);
		this.viewPrivacyTv = null;
	}
}
