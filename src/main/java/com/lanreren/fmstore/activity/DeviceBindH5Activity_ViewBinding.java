/*
 * Wires the views of DeviceBindH5Activity's layout into its fields and routes taps on the left and
 * right icons to the activity's onClick. The constructor looks up each view by id in the given
 * root, which is the window's decor view by default, and throws if a required view is missing or
 * has the wrong type. unbind undoes this: it clears the six fields and both click listeners, and
 * it may run only once.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class DeviceBindH5Activity_ViewBinding implements Unbinder {
  private DeviceBindH5Activity target;

  /**
   * Holds the left_iv view only so that unbind can detach its listener, because the activity has
   * no field for it.
   */
  private View leftIvView;

  private View rightIvView;

  public DeviceBindH5Activity_ViewBinding(DeviceBindH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceBindH5Activity_ViewBinding(final DeviceBindH5Activity target, View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.rv_device = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rv_device'", RecyclerView.class);
    target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
    target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftIvView = view;
    // A debouncing listener ignores rapid repeat taps, so onClick is not run several times for one
    // burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_iv, "method 'onClick'");
    // Same as left_iv: the view is kept only so unbind can remove its listener. Both icons share
    // the one onClick, which tells them apart by view id.
    rightIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceBindH5Activity target = this.target;
    // Clearing target first makes a second unbind fail loudly instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.srl = null;
    target.rv_device = null;
    target.empty_rl = null;
    target.empty_iv = null;
    target.empty_tv = null;

    leftIvView.setOnClickListener(null);
    leftIvView = null;
    rightIvView.setOnClickListener(null);
    rightIvView = null;
  }
}
