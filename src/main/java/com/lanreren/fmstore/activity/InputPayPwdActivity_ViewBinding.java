/*
 * Connects InputPayPwdActivity's annotated view fields to views in its layout and sends clicks on
 * the back icon and the forgotten-password link to its onClick method. Lookups use the decor view
 * unless a root is passed in. Each required view is cast to the field's declared type, so
 * construction fails if the layout lacks one of these ids or holds a different widget type. unbind
 * clears the six fields and detaches both listeners, and it can be called only once.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.view.PayPsdInputView;

public class InputPayPwdActivity_ViewBinding implements Unbinder {
  private InputPayPwdActivity target;

  private View leftIvView;

  private View forgetPwdTvView;

  public InputPayPwdActivity_ViewBinding(InputPayPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputPayPwdActivity_ViewBinding(final InputPayPwdActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    // Held separately because unbind nulls target.left_iv before it removes this listener.
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.forget_pwd_tv, "field 'forget_pwd_tv' and method 'onClick'");
    target.forget_pwd_tv = Utils.castView(view, R.id.forget_pwd_tv, "field 'forget_pwd_tv'", TextView.class);
    forgetPwdTvView = view;
    // This uses the same debounced forwarding as the back icon; onClick tells the two apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ppv_pay_pwd = Utils.findRequiredViewAsType(source, R.id.ppv_pay_pwd, "field 'ppv_pay_pwd'", PayPsdInputView.class);
  }

  @Override
  public void unbind() {
    InputPayPwdActivity target = this.target;
    // A null target means unbind has already run, so a second release fails here instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.right_tv = null;
    target.tv_hint = null;
    target.forget_pwd_tv = null;
    target.ppv_pay_pwd = null;

    leftIvView.setOnClickListener(null);
    leftIvView = null;
    forgetPwdTvView.setOnClickListener(null);
    forgetPwdTvView = null;
  }
}
