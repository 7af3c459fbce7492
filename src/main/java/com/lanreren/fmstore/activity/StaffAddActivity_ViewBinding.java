/*
 * Connects StaffAddActivity's view fields to the views with matching ids under a root view and
 * routes taps on the back icon, confirm button and store row to the activity's onClick. The
 * one-argument constructor uses the window's decor view as that root. The three clickable views
 * are kept in fields so that unbind can detach their listeners. unbind then clears every field it
 * set, and it may run only once per binding.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class StaffAddActivity_ViewBinding implements Unbinder {
  private StaffAddActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View view7f0a0343;

  private View view7f0a0843;

  private View view7f0a0680;

  /**
   * The decor view is the root that contains the activity's whole layout, so every id below can be
   * found from it.
   */
  public StaffAddActivity_ViewBinding(StaffAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StaffAddActivity_ViewBinding(final StaffAddActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view fails here, and the quoted text names the field in the
    // error.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    view7f0a0343 = view;
    // The debouncing listener drops taps that arrive too quickly after an accepted one, so a
    // double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    view7f0a0843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shop_name_tv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shop_name_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shop_rl, "field 'shop_rl' and method 'onClick'");
    target.shop_rl = Utils.castView(view, R.id.shop_rl, "field 'shop_rl'", RelativeLayout.class);
    view7f0a0680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StaffAddActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.et_name = null;
    target.et_mobile = null;
    target.tv_sure = null;
    target.shop_name_tv = null;
    target.shop_rl = null;

    // Removing the listeners stops the views from keeping the activity reachable through the click
    // callbacks.
    view7f0a0343.setOnClickListener(null);
    view7f0a0343 = null;
    view7f0a0843.setOnClickListener(null);
    view7f0a0843 = null;
    view7f0a0680.setOnClickListener(null);
    view7f0a0680 = null;
  }
}
