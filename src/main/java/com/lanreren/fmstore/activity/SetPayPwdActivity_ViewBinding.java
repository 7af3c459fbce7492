/*
 * Binds SetPayPwdActivity's views and click handler. The constructor looks up each bound id in the
 * source view, casts it, and stores it in the activity's field. It also hooks the back, code and
 * done views to the activity's onClick through debouncing listeners. unbind reverses this once,
 * nulling the fields and removing the listeners, and the three stored view references exist only
 * for that step.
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

public class SetPayPwdActivity_ViewBinding implements Unbinder {
  private SetPayPwdActivity target;

  /**
   * Kept only so unbind can detach the listener. done_tv has no activity field, so doneTvView is
   * the only reference to it.
   */
  private View leftIvView;

  private View codeTvView;

  private View doneTvView;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity's
   * layout.
   */
  public SetPayPwdActivity_ViewBinding(SetPayPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetPayPwdActivity_ViewBinding(final SetPayPwdActivity target, View source) {
    this.target = target;

    View view;
    // The Required lookups throw if an id is absent or has another type, and the description
    // string names the field or method in the message.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // Found once and used for both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    leftIvView = view;
    // The debouncing listener drops a repeat click fired while the previous one is still pending.
    // It then passes the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mobile_tv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobile_tv'", TextView.class);
    target.pwd_et = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwd_et'", EditText.class);
    target.again_pwd_et = Utils.findRequiredViewAsType(source, R.id.again_pwd_et, "field 'again_pwd_et'", EditText.class);
    target.code_et = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'code_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.code_tv, "field 'code_tv' and method 'onClick'");
    target.code_tv = Utils.castView(view, R.id.code_tv, "field 'code_tv'", TextView.class);
    codeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.done_tv, "method 'onClick'");
    doneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetPayPwdActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.mobile_tv = null;
    target.pwd_et = null;
    target.again_pwd_et = null;
    target.code_et = null;
    target.code_tv = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    codeTvView.setOnClickListener(null);
    codeTvView = null;
    doneTvView.setOnClickListener(null);
    doneTvView = null;
  }
}
