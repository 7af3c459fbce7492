/*
 * Binds CheckIdentityByPwdActivity's views through ButterKnife. The constructor finds each view by
 * resource id under a root view, stores it in the activity's fields, and routes clicks on left_iv,
 * code_tv and done_tv to the activity's single onClick(View), which tells them apart by view id.
 * The binding keeps its own references to those three clickable views so that unbind can detach
 * their listeners. unbind may be called only once, and afterwards the activity's bound fields are
 * null.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class CheckIdentityByPwdActivity_ViewBinding implements Unbinder {
  private CheckIdentityByPwdActivity target;

  private View view7f0a0343;

  private View view7f0a0129;

  private View view7f0a01c6;

  /**
   * Uses the window's decor view as the search root, so every id must be present somewhere in the
   * activity's inflated layout.
   */
  public CheckIdentityByPwdActivity_ViewBinding(CheckIdentityByPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckIdentityByPwdActivity_ViewBinding(final CheckIdentityByPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view has another type, so a layout change fails here at bind time rather than
    // later.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    view7f0a0343 = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.idcard_et = Utils.findRequiredViewAsType(source, R.id.idcard_et, "field 'idcard_et'", EditText.class);
    target.mobile_tv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobile_tv'", TextView.class);
    target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_tv, "field 'code_tv' and method 'onClick'");
    target.code_tv = Utils.castView(view, R.id.code_tv, "field 'code_tv'", TextView.class);
    view7f0a0129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // done_tv is looked up only to attach the click handler; the activity holds no field for it.
    view = Utils.findRequiredView(source, R.id.done_tv, "method 'onClick'");
    view7f0a01c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckIdentityByPwdActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.name_tv = null;
    target.idcard_et = null;
    target.mobile_tv = null;
    target.code_et = null;
    target.code_tv = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer reach it.
    view7f0a0343.setOnClickListener(null);
    view7f0a0343 = null;
    view7f0a0129.setOnClickListener(null);
    view7f0a0129 = null;
    view7f0a01c6.setOnClickListener(null);
    view7f0a01c6 = null;
  }
}
