/*
 * Binds BusinessHoursActivity's annotated view fields from a layout, and attaches debouncing click
 * listeners that all call the activity's one onClick, which switches on the view id. Four views
 * get listeners: the start time text, the end time text, the confirm text and the back icon. Each
 * clicked view is also stored in its own field so that unbind can remove its listener after
 * clearing the activity's fields.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class BusinessHoursActivity_ViewBinding implements Unbinder {
  private BusinessHoursActivity target;

  private View view7f0a0840;

  private View view7f0a07b0;

  private View view7f0a0843;

  private View view7f0a0343;

  /**
   * Uses the decor view of the activity's window as the root to search.
   */
  public BusinessHoursActivity_ViewBinding(BusinessHoursActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BusinessHoursActivity_ViewBinding(final BusinessHoursActivity target, View source) {
    this.target = target;

    View view;
    target.rl_date = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'rl_date'", RelativeLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.tv_select_date = Utils.findRequiredViewAsType(source, R.id.tv_select_date, "field 'tv_select_date'", TextView.class);
    // A required lookup throws when the id is missing; for these three views, the same view serves
    // as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.tv_startTime, "field 'tv_startTime' and method 'onClick'");
    target.tv_startTime = Utils.castView(view, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    view7f0a0840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endTime, "field 'tv_endTime' and method 'onClick'");
    target.tv_endTime = Utils.castView(view, R.id.tv_endTime, "field 'tv_endTime'", TextView.class);
    view7f0a07b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    view7f0a0843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back icon has no field in the activity, so it is looked up only to attach the listener,
    // and the error text names just the method.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    view7f0a0343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BusinessHoursActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null makes a repeat unbind throw at the check above.
    this.target = null;

    target.rl_date = null;
    target.title_tv = null;
    target.tv_select_date = null;
    target.tv_startTime = null;
    target.tv_endTime = null;
    target.tv_sure = null;

    // Each stored view drops its listener, which held a reference to the activity.
    view7f0a0840.setOnClickListener(null);
    view7f0a0840 = null;
    view7f0a07b0.setOnClickListener(null);
    view7f0a07b0 = null;
    view7f0a0843.setOnClickListener(null);
    view7f0a0843 = null;
    view7f0a0343.setOnClickListener(null);
    view7f0a0343 = null;
  }
}
