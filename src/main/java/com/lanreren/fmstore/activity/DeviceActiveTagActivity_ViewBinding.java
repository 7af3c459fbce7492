/*
 * Connects a DeviceActiveTagActivity to its layout. The constructor fills title_tv, device_tag_rv
 * and sure_tv and sends clicks on sure_tv and left_iv to the activity's onClick; unbind clears
 * those fields and listeners again. sure_tv is both a field and a click target, so it is found
 * once and then cast to TextView.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class DeviceActiveTagActivity_ViewBinding implements Unbinder {
  private DeviceActiveTagActivity target;

  /**
   * Clickable views kept so that unbind can detach their listeners.
   */
  private View view2131363567;

  private View view2131362627;

  public DeviceActiveTagActivity_ViewBinding(DeviceActiveTagActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceActiveTagActivity_ViewBinding(final DeviceActiveTagActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.device_tag_rv = Utils.findRequiredViewAsType(source, R.id.device_tag_rv, "field 'device_tag_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sure_tv' and method 'onClick'");
    target.sure_tv = Utils.castView(view, R.id.sure_tv, "field 'sure_tv'", TextView.class);
    view2131363567 = view;
    // The debouncing listener suppresses rapid repeated taps, so a double tap on confirm runs
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    view2131362627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceActiveTagActivity target = this.target;
    // Calling unbind a second time throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.device_tag_rv = null;
    target.sure_tv = null;

    // Detaching the listeners drops their captured references to the activity.
    view2131363567.setOnClickListener(null);
    view2131363567 = null;
    view2131362627.setOnClickListener(null);
    view2131362627 = null;
  }
}
