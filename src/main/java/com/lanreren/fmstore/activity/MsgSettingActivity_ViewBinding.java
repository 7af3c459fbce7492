/*
 * Connects MsgSettingActivity's view fields to the views in its layout, sends taps on left_iv to
 * the activity's onClick, and undoes both in unbind. The one-argument constructor binds against
 * the activity window's decor view, and the two-argument one does the lookups. unbind may run only
 * once, and after it the activity's view fields are null.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class MsgSettingActivity_ViewBinding implements Unbinder {
  private MsgSettingActivity target;

  private View view7f0a0343;

  public MsgSettingActivity_ViewBinding(MsgSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MsgSettingActivity_ViewBinding(final MsgSettingActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // left_iv is first looked up as a plain view so that the same instance can be cast into the
    // field, kept in view7f0a0343 for unbind, and given the click listener.
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    view7f0a0343 = view;
    // The debouncing listener drops extra taps that arrive before the previous tap has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.notify_status_tv = Utils.findRequiredViewAsType(source, R.id.notify_status_tv, "field 'notify_status_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgSettingActivity target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.notify_status_tv = null;

    view7f0a0343.setOnClickListener(null);
    view7f0a0343 = null;
  }
}
