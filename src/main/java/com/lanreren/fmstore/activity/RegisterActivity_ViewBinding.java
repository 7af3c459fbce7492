/*
 * Wires RegisterActivity's view fields to views found under a root view, and sends clicks on seven
 * views to target.onClick. The constructor looks up each view with ButterKnife's Utils, which
 * throws if a required view is missing or has the wrong type. Each clickable view is kept in its
 * own field so unbind can detach its listener. unbind clears the activity's view fields and those
 * listeners, and may be called only once.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call then throws IllegalStateException.
   */
  private RegisterActivity target;

  /**
   * Each of these view fields holds one clickable view so unbind can remove its listener. For
   * user_tv and privacy_tv, these fields are the only references kept.
   */
  private View view2131362627;

  private View view2131362089;

  private View view2131361900;

  private View view2131362246;

  private View view2131363970;

  private View view2131363100;

  private View view2131363060;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root to search for every view.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // The description string appears in the exception message if left_iv is missing or is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    view2131362627 = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click's
    // re-enable post is still pending, so double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mobile_et = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobile_et'", EditText.class);
    target.ref_mobile_et = Utils.findRequiredViewAsType(source, R.id.ref_mobile_et, "field 'ref_mobile_et'", EditText.class);
    target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_tv, "field 'code_tv' and method 'onClick'");
    target.code_tv = Utils.castView(view, R.id.code_tv, "field 'code_tv'", TextView.class);
    view2131362089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pwd_et = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwd_et'", EditText.class);
    target.again_pwd_et = Utils.findRequiredViewAsType(source, R.id.again_pwd_et, "field 'again_pwd_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pwd_change_iv, "field 'pwd_change_iv' and method 'onClick'");
    target.pwd_change_iv = Utils.castView(view, R.id.pwd_change_iv, "field 'pwd_change_iv'", ImageView.class);
    view2131363100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.again_pwd_change_iv, "field 'again_pwd_change_iv' and method 'onClick'");
    target.again_pwd_change_iv = Utils.castView(view, R.id.again_pwd_change_iv, "field 'again_pwd_change_iv'", ImageView.class);
    view2131361900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.done_tv, "field 'done_tv' and method 'onClick'");
    target.done_tv = Utils.castView(view, R.id.done_tv, "field 'done_tv'", TextView.class);
    view2131362246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // user_tv is bound only to the click handler, so the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.user_tv, "method 'onClick'");
    view2131363970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_tv, "method 'onClick'");
    view2131363060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.mobile_et = null;
    target.ref_mobile_et = null;
    target.code_et = null;
    target.code_tv = null;
    target.pwd_et = null;
    target.again_pwd_et = null;
    target.pwd_change_iv = null;
    target.again_pwd_change_iv = null;
    target.done_tv = null;

    // Removing each listener stops later taps from reaching an activity whose views are already
    // cleared.
    view2131362627.setOnClickListener(null);
    view2131362627 = null;
    view2131362089.setOnClickListener(null);
    view2131362089 = null;
    view2131363100.setOnClickListener(null);
    view2131363100 = null;
    view2131361900.setOnClickListener(null);
    view2131361900 = null;
    view2131362246.setOnClickListener(null);
    view2131362246 = null;
    view2131363970.setOnClickListener(null);
    view2131363970 = null;
    view2131363060.setOnClickListener(null);
    view2131363060 = null;
  }
}
