/*
 * Connects FastSearchTimesActivity's annotated fields to views in its layout and sends clicks on
 * the back icon, the start and end rows and the confirm text to its onClick. Each lookup is
 * required, so the constructor must run after the layout is set. unbind clears the same fields and
 * detaches the four click listeners, and it can be called only once.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class FastSearchTimesActivity_ViewBinding implements Unbinder {
  private FastSearchTimesActivity target;

  /**
   * The clickable views are kept here because left_iv, start_ll and end_ll have no activity field,
   * yet unbind still has to remove their listeners.
   */
  private View rightTvView;

  private View leftIvView;

  private View startLlView;

  private View endLlView;

  public FastSearchTimesActivity_ViewBinding(FastSearchTimesActivity target) {
    // Searches from the window's decor view, so views anywhere in the activity's content are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public FastSearchTimesActivity_ViewBinding(final FastSearchTimesActivity target, View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    View view;
    // right_tv is both a field and a click target, so it is looked up once and cast to TextView,
    // and that same view receives the listener.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    rightTvView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    target.tv_endTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tv_endTime'", TextView.class);
    target.v_start = Utils.findRequiredView(source, R.id.v_start, "field 'v_start'");
    target.v_end = Utils.findRequiredView(source, R.id.v_end, "field 'v_end'");
    target.timePicker = Utils.findRequiredViewAsType(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_ll, "method 'onClick'");
    startLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_ll, "method 'onClick'");
    endLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FastSearchTimesActivity target = this.target;
    // A second unbind fails here instead of reaching the already-nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;
    target.tv_startTime = null;
    target.tv_endTime = null;
    target.v_start = null;
    target.v_end = null;
    target.timePicker = null;

    rightTvView.setOnClickListener(null);
    rightTvView = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    startLlView.setOnClickListener(null);
    startLlView = null;
    endLlView.setOnClickListener(null);
    endLlView = null;
  }
}
