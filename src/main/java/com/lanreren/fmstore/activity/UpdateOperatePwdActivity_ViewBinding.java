/*
 * Connects UpdateOperatePwdActivity to its layout. Each bound field is filled by an id lookup
 * under the source view. The back and forget-password views get debouncing click listeners that
 * call the activity's onClick. Those two views are kept here because unbind must remove their
 * listeners; the title, hint, password input and code row are plain field assignments. unbind may
 * run only once and clears every field it set.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.view.PayPsdInputView;

public class UpdateOperatePwdActivity_ViewBinding implements Unbinder {
  private UpdateOperatePwdActivity target;

  private View leftIvView;
  private View forgetPwdTvView;

  public UpdateOperatePwdActivity_ViewBinding(UpdateOperatePwdActivity target) {
    // The decor view serves as the root, so lookups cover the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateOperatePwdActivity_ViewBinding(final UpdateOperatePwdActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // A required lookup fails when the id is missing from the layout, naming both the field and
    // the click method in the message.
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.forget_pwd_tv, "field 'forget_pwd_tv' and method 'onClick'");
    target.forget_pwd_tv = Utils.castView(view, R.id.forget_pwd_tv, "field 'forget_pwd_tv'", TextView.class);
    forgetPwdTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The custom PayPsdInputView is looked up and type-checked like the platform views, so a
    // layout with a different class at this id fails here.
    target.ppv_pay_pwd = Utils.findRequiredViewAsType(source, R.id.ppv_pay_pwd, "field 'ppv_pay_pwd'", PayPsdInputView.class);
    target.ll_pwd_code = Utils.findRequiredViewAsType(source, R.id.ll_pwd_code, "field 'll_pwd_code'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UpdateOperatePwdActivity target = this.target;
    // Guards against unbinding twice, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.tv_hint = null;
    target.forget_pwd_tv = null;
    target.ppv_pay_pwd = null;
    target.ll_pwd_code = null;

    // Detaching the listeners stops the views from holding the activity through their anonymous
    // listeners.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    forgetPwdTvView.setOnClickListener(null);
    forgetPwdTvView = null;
  }
}
