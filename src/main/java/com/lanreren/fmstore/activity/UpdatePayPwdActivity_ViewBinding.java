/*
 * Looks up each annotated field of UpdatePayPwdActivity by id under a root view, and sends clicks
 * on left_iv and forget_pwd_tv to its onClick; unbind undoes both.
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

public class UpdatePayPwdActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null value also marks the bindings as already cleared.
   */
  private UpdatePayPwdActivity target;

  /**
   * Holds the clickable view itself, so unbind can detach its listener after the activity fields
   * are nulled.
   */
  private View view7f0a0343;

  private View view7f0a0239;

  public UpdatePayPwdActivity_ViewBinding(UpdatePayPwdActivity target) {
    // Binds against the window's decor view, so every id is searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePayPwdActivity_ViewBinding(final UpdatePayPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different class, and
    // the quoted field name goes into the message.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    view7f0a0343 = view;
    // DebouncingOnClickListener drops a click that follows too closely after another, so a double
    // tap on back does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.forget_pwd_tv, "field 'forget_pwd_tv' and method 'onClick'");
    target.forget_pwd_tv = Utils.castView(view, R.id.forget_pwd_tv, "field 'forget_pwd_tv'", TextView.class);
    view7f0a0239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ppv_pay_pwd = Utils.findRequiredViewAsType(source, R.id.ppv_pay_pwd, "field 'ppv_pay_pwd'", PayPsdInputView.class);
    target.ll_pwd_code = Utils.findRequiredViewAsType(source, R.id.ll_pwd_code, "field 'll_pwd_code'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UpdatePayPwdActivity target = this.target;
    // A second unbind throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.tv_hint = null;
    target.forget_pwd_tv = null;
    target.ppv_pay_pwd = null;
    target.ll_pwd_code = null;

    // Detaching the listeners ends their reference to target, so the activity is no longer
    // reachable from its views.
    view7f0a0343.setOnClickListener(null);
    view7f0a0343 = null;
    view7f0a0239.setOnClickListener(null);
    view7f0a0239 = null;
  }
}
