/*
 * Looks up UpdateResultActivity's views by id under a root view and routes taps on left_iv and
 * right_tv to the same onClick; unbind releases them.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class UpdateResultActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so that unbinding twice is caught by the null check.
   */
  private UpdateResultActivity target;

  /**
   * Kept so its click listener can be removed during unbind.
   */
  private View view7f0a0343;

  private View view7f0a057d;

  public UpdateResultActivity_ViewBinding(UpdateResultActivity target) {
    // Without an explicit root, the decor view of the activity window is searched.
    this(target, target.getWindow().getDecorView());
  }

  public UpdateResultActivity_ViewBinding(final UpdateResultActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // The description string names both the field and the click method, so a missing id reports
    // which binding failed.
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    view7f0a0343 = view;
    // Debouncing stops rapid repeat taps from calling onClick twice, which could start the wallet
    // page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // right_tv needs both a field and a click handler, because initView sets its text and
    // visibility.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    view7f0a057d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hint_tv = Utils.findRequiredViewAsType(source, R.id.hint_tv, "field 'hint_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateResultActivity target = this.target;
    // Calling unbind after the bindings are cleared is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.right_tv = null;
    target.hint_tv = null;

    // Listener references are dropped before the view fields, which are this binder's own copies.
    view7f0a0343.setOnClickListener(null);
    view7f0a0343 = null;
    view7f0a057d.setOnClickListener(null);
    view7f0a057d = null;
  }
}
