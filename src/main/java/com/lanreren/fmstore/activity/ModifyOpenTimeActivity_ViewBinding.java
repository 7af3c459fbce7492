/*
 * Wires ModifyOpenTimeActivity's title, confirm, start-time and end-time views into its fields.
 * Clicks on confirm, both time views and the back arrow go to onClick through debouncing
 * listeners. The four clickable views are held until unbind, which detaches their listeners and
 * nulls the activity's fields.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class ModifyOpenTimeActivity_ViewBinding implements Unbinder {
  private ModifyOpenTimeActivity target;

  private View rightTvView;

  private View tvStartTimeView;

  private View tvEndTimeView;

  /**
   * The back arrow has no field in the activity, so this reference exists only for unbind.
   */
  private View leftIvView;

  public ModifyOpenTimeActivity_ViewBinding(ModifyOpenTimeActivity target) {
    // Searches the decor view, so the layout must be in place before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyOpenTimeActivity_ViewBinding(final ModifyOpenTimeActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // If the layout lacks a required view, the lookup fails here and the error message names it
    // with this description.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_startTime, "field 'tv_startTime' and method 'onClick'");
    target.tv_startTime = Utils.castView(view, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    tvStartTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endTime, "field 'tv_endTime' and method 'onClick'");
    target.tv_endTime = Utils.castView(view, R.id.tv_endTime, "field 'tv_endTime'", TextView.class);
    tvEndTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyOpenTimeActivity target = this.target;
    // Guards against a second unbind: after the first call, target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;
    target.tv_startTime = null;
    target.tv_endTime = null;

    rightTvView.setOnClickListener(null);
    rightTvView = null;
    tvStartTimeView.setOnClickListener(null);
    tvStartTimeView = null;
    tvEndTimeView.setOnClickListener(null);
    tvEndTimeView = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
  }
}
