/*
 * Binds ResetPwdActivity's views and click handling. The constructor finds each required view in
 * source by id, stores it in the matching activity field, and gives the five clickable views a
 * DebouncingOnClickListener that forwards to target.onClick. Those five views are also kept in the
 * view2131362627-style fields so unbind can detach their listeners. unbind nulls the activity
 * fields and these references, and a second call throws IllegalStateException.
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

public class ResetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
   */
  private ResetPwdActivity target;

  private View view2131362627;

  private View view2131362089;

  private View view2131363101;

  private View view2131363102;

  private View view2131362246;

  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and type-checks the view; the quoted description names the
    // field in the error when the id is missing or has the wrong type.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // Clickable views are found and cast in two steps because the same View is stored in the
    // activity field, kept here, and given a listener.
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    view2131362627 = view;
    // DebouncingOnClickListener filters rapid repeat taps before doClick passes the view to the
    // activity's shared onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mobile_et = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobile_et'", EditText.class);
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
    view = Utils.findRequiredView(source, R.id.pwd_change_iv_1, "field 'pwd_change_iv_1' and method 'onClick'");
    target.pwd_change_iv_1 = Utils.castView(view, R.id.pwd_change_iv_1, "field 'pwd_change_iv_1'", ImageView.class);
    view2131363101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pwd_change_iv_2, "field 'pwd_change_iv_2' and method 'onClick'");
    target.pwd_change_iv_2 = Utils.castView(view, R.id.pwd_change_iv_2, "field 'pwd_change_iv_2'", ImageView.class);
    view2131363102 = view;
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
  }

  @Override
  public void unbind() {
    ResetPwdActivity target = this.target;
    // Guards against a second unbind, which would otherwise call methods on already-nulled view
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.title_tv = null;
    target.left_iv = null;
    target.mobile_et = null;
    target.code_et = null;
    target.code_tv = null;
    target.pwd_et = null;
    target.again_pwd_et = null;
    target.pwd_change_iv_1 = null;
    target.pwd_change_iv_2 = null;
    target.done_tv = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // at the activity.
    view2131362627.setOnClickListener(null);
    view2131362627 = null;
    view2131362089.setOnClickListener(null);
    view2131362089 = null;
    view2131363101.setOnClickListener(null);
    view2131363101 = null;
    view2131363102.setOnClickListener(null);
    view2131363102 = null;
    view2131362246.setOnClickListener(null);
    view2131362246 = null;
  }
}
