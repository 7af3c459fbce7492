/*
 * Connects DeviceBindActivity to its layout: the constructor looks up title_tv and rv_device for
 * the activity's fields and routes clicks on left_iv and tv_sure to its onClick through debouncing
 * listeners. The one-argument form searches the window's decor view, so the content view must
 * already be set.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class DeviceBindActivity_ViewBinding implements Unbinder {
  private DeviceBindActivity target;

  /**
   * Held so that unbind can detach the click listener set on left_iv; the next field does the same
   * for tv_sure.
   */
  private View view2131362627;

  private View view2131363907;

  @UiThread
  public DeviceBindActivity_ViewBinding(DeviceBindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceBindActivity_ViewBinding(final DeviceBindActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.rv_device = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rv_device'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    view2131362627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    view2131363907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceBindActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.rv_device = null;

    view2131362627.setOnClickListener(null);
    view2131362627 = null;
    view2131363907.setOnClickListener(null);
    view2131363907 = null;
  }
}
