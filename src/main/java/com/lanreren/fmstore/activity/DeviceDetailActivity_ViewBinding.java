/*
 * Binds DeviceDetailActivity's ten view fields from its layout and sends taps on tv_unbind,
 * tv_more and left_iv to the activity's onClick. tv_unbind and tv_more are both fields and click
 * targets, so each is looked up once, cast for the field, and given a listener. left_iv is only a
 * click target. unbind clears all fields and listeners and throws if called a second time.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class DeviceDetailActivity_ViewBinding implements Unbinder {
  private DeviceDetailActivity target;

  /**
   * These three views are kept so unbind can detach their listeners even after the matching target
   * fields are cleared.
   */
  private View tvUnbindView;

  private View tvMoreView;

  private View leftIvView;

  public DeviceDetailActivity_ViewBinding(DeviceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceDetailActivity_ViewBinding(final DeviceDetailActivity target, View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.device_name_tv = Utils.findRequiredViewAsType(source, R.id.device_name_tv, "field 'device_name_tv'", TextView.class);
    target.device_sn_tv = Utils.findRequiredViewAsType(source, R.id.device_sn_tv, "field 'device_sn_tv'", TextView.class);
    target.qrcode_tv = Utils.findRequiredViewAsType(source, R.id.qrcode_tv, "field 'qrcode_tv'", TextView.class);
    target.shop_tv = Utils.findRequiredViewAsType(source, R.id.shop_tv, "field 'shop_tv'", TextView.class);
    target.mno_tv = Utils.findRequiredViewAsType(source, R.id.mno_tv, "field 'mno_tv'", TextView.class);
    target.device_tag_tv = Utils.findRequiredViewAsType(source, R.id.device_tag_tv, "field 'device_tag_tv'", TextView.class);
    target.qrcode_rl = Utils.findRequiredViewAsType(source, R.id.qrcode_rl, "field 'qrcode_rl'", RelativeLayout.class);
    View view;
    // The description names both the field and the method, so a missing tv_unbind reports both
    // uses. castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_unbind, "field 'tv_unbind' and method 'onClick'");
    target.tv_unbind = Utils.castView(view, R.id.tv_unbind, "field 'tv_unbind'", TextView.class);
    tvUnbindView = view;
    // Debouncing keeps a double tap from opening two confirmation dialogs or two popups.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'onClick'");
    target.tv_more = Utils.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
    tvMoreView = view;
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
    DeviceDetailActivity target = this.target;
    // Nulling target before the fields guarantees that a repeated unbind throws instead of running
    // against a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.device_name_tv = null;
    target.device_sn_tv = null;
    target.qrcode_tv = null;
    target.shop_tv = null;
    target.mno_tv = null;
    target.device_tag_tv = null;
    target.qrcode_rl = null;
    target.tv_unbind = null;
    target.tv_more = null;

    // Listeners are removed so the released views no longer reference the activity through the
    // click callbacks.
    tvUnbindView.setOnClickListener(null);
    tvUnbindView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
  }
}
