/*
 * Connects a DeviceActiveActivity to its layout. The constructor looks up seven views into the
 * activity's fields and attaches click listeners to six more views, each of which forwards the
 * clicked view to the activity's onClick. unbind reverses both steps. The six clickable views are
 * also kept in this object's own fields, because unbind needs them to detach the listeners.
 * Construct it once per activity after its content is set, and call unbind at most once.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class DeviceActiveActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, and that null is what marks the
   * binding as already cleared.
   */
  private DeviceActiveActivity target;

  /**
   * Views held only so unbind can remove their click listeners. Each is set in the constructor and
   * nulled in unbind.
   */
  private View view2131362627;

  private View view2131363396;

  private View view2131361980;

  private View view2131362213;

  private View view2131363357;

  private View view2131363736;

  public DeviceActiveActivity_ViewBinding(DeviceActiveActivity target) {
    // The window's decor view is the search root, so the activity's content must already be in
    // place or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceActiveActivity_ViewBinding(final DeviceActiveActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if source has no view with that id or the view is not of the
    // given class. The quoted text names the field in that error.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.device_name_tv = Utils.findRequiredViewAsType(source, R.id.device_name_tv, "field 'device_name_tv'", TextView.class);
    target.device_sn_tv = Utils.findRequiredViewAsType(source, R.id.device_sn_tv, "field 'device_sn_tv'", TextView.class);
    target.shop_code_et = Utils.findRequiredViewAsType(source, R.id.shop_code_et, "field 'shop_code_et'", EditText.class);
    target.shop_tv = Utils.findRequiredViewAsType(source, R.id.shop_tv, "field 'shop_tv'", TextView.class);
    target.device_tag_tv = Utils.findRequiredViewAsType(source, R.id.device_tag_tv, "field 'device_tag_tv'", TextView.class);
    target.shop_code_rl = Utils.findRequiredViewAsType(source, R.id.shop_code_rl, "field 'shop_code_rl'", RelativeLayout.class);
    // The debouncing listener drops clicks that arrive before its earlier click has been released,
    // so a rapid double tap reaches target.onClick once.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    view2131362627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_device_rl, "method 'onClick'");
    view2131363396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_shop_rl, "method 'onClick'");
    view2131361980 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.device_tag_rl, "method 'onClick'");
    view2131362213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_shop_iv, "method 'onClick'");
    view2131363357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onClick'");
    view2131363736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceActiveActivity target = this.target;
    // A second call throws here instead of doing nothing, because target is nulled just below on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to the looked-up views, so later use of these fields in
    // the activity meets null.
    target.title_tv = null;
    target.device_name_tv = null;
    target.device_sn_tv = null;
    target.shop_code_et = null;
    target.shop_tv = null;
    target.device_tag_tv = null;
    target.shop_code_rl = null;

    // Each anonymous listener captures target, so removing it stops the view from keeping the
    // activity reachable.
    view2131362627.setOnClickListener(null);
    view2131362627 = null;
    view2131363396.setOnClickListener(null);
    view2131363396 = null;
    view2131361980.setOnClickListener(null);
    view2131361980 = null;
    view2131362213.setOnClickListener(null);
    view2131362213 = null;
    view2131363357.setOnClickListener(null);
    view2131363357 = null;
    view2131363736.setOnClickListener(null);
    view2131363736 = null;
  }
}
