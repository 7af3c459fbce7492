/*
 * Binds MemberConsumptionActivity's back icon and title by id and routes the icon's debounced
 * clicks to onClick; unbind sets both fields to null and removes the listener.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class MemberConsumptionActivity_ViewBinding implements Unbinder {
  private MemberConsumptionActivity target;

  private View view7f0a0343;

  public MemberConsumptionActivity_ViewBinding(MemberConsumptionActivity target) {
    // Looks views up from the window's decor view, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public MemberConsumptionActivity_ViewBinding(final MemberConsumptionActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    view7f0a0343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberConsumptionActivity target = this.target;
    // Throws if unbind runs twice, since target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_iv = null;
    target.title_tv = null;

    // Removing the listener drops the view's reference to the activity.
    view7f0a0343.setOnClickListener(null);
    view7f0a0343 = null;
  }
}
