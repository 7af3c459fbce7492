/*
 * Wires click handling for RoleSelectActivity's three buttons, logout_tv, service_tv and
 * center_tv. Each gets a DebouncingOnClickListener that forwards to target.onClick, and no view
 * fields are assigned on the activity. unbind removes the three listeners and clears the stored
 * views, and a second call throws IllegalStateException.
 */
package com.lanreren.fmstore.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class RoleSelectActivity_ViewBinding implements Unbinder {
  private RoleSelectActivity target;

  private View view2131362779;

  private View view2131363417;

  private View view2131362053;

  public RoleSelectActivity_ViewBinding(RoleSelectActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public RoleSelectActivity_ViewBinding(final RoleSelectActivity target, View source) {
    this.target = target;

    View view;
    // The description mentions only the method because these views are used just for clicks, not
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.logout_tv, "method 'onClick'");
    view2131362779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service_tv, "method 'onClick'");
    view2131363417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.center_tv, "method 'onClick'");
    view2131362053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoleSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes a later unbind call hit the guard above.
    this.target = null;


    // Listeners are removed so the buttons stop holding references to the activity.
    view2131362779.setOnClickListener(null);
    view2131362779 = null;
    view2131363417.setOnClickListener(null);
    view2131363417 = null;
    view2131362053.setOnClickListener(null);
    view2131362053 = null;
  }
}
