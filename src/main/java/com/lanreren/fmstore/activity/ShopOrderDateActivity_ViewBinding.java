/*
 * Connects ShopOrderDateActivity to its layout. It finds the seven views the activity keeps as
 * fields and attaches click listeners to four views: the back button, the confirm text, and the
 * start and end rows. Each listener forwards the clicked view to the activity's onClick. unbind
 * nulls the fields, detaches the four listeners and throws if it has already run.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class ShopOrderDateActivity_ViewBinding implements Unbinder {
  private ShopOrderDateActivity target;

  /**
   * Each of these view fields keeps a clickable view so unbind can detach its listener.
   */
  private View view7f0a0343;

  private View view7f0a057d;

  private View view7f0a06c8;

  private View view7f0a01ed;

  public ShopOrderDateActivity_ViewBinding(ShopOrderDateActivity target) {
    // Binds against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ShopOrderDateActivity_ViewBinding(final ShopOrderDateActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // right_tv is both a field and a click target, so it is found once and then cast rather than
    // looked up twice.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    view7f0a057d = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_startTime = Utils.findRequiredViewAsType(source, R.id.tv_startTime, "field 'tv_startTime'", TextView.class);
    target.tv_endTime = Utils.findRequiredViewAsType(source, R.id.tv_endTime, "field 'tv_endTime'", TextView.class);
    // v_start and v_end are kept as plain Views, so no cast is needed.
    target.v_start = Utils.findRequiredView(source, R.id.v_start, "field 'v_start'");
    target.v_end = Utils.findRequiredView(source, R.id.v_end, "field 'v_end'");
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", DatePicker.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    view7f0a0343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_ll, "method 'onClick'");
    view7f0a06c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_ll, "method 'onClick'");
    view7f0a01ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopOrderDateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second call fail the null check above.
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;
    target.tv_startTime = null;
    target.tv_endTime = null;
    target.v_start = null;
    target.v_end = null;
    target.datePicker = null;

    // Removing the listeners drops their references to the activity.
    view7f0a057d.setOnClickListener(null);
    view7f0a057d = null;
    view7f0a0343.setOnClickListener(null);
    view7f0a0343 = null;
    view7f0a06c8.setOnClickListener(null);
    view7f0a06c8 = null;
    view7f0a01ed.setOnClickListener(null);
    view7f0a01ed = null;
  }
}
