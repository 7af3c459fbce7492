/*
 * Connects StaffEditActivity's annotated view fields and its onClick handler to the inflated
 * layout with ButterKnife. The constructor looks up each required view by id and casts it to the
 * field's type. For the back icon, shop row, remove and save views it installs a debouncing
 * listener that forwards to target.onClick. unbind reverses all of this and may run only once.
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

public class StaffEditActivity_ViewBinding implements Unbinder {
  private StaffEditActivity target;

  private View leftIvView;
  private View shopRlView;
  private View removeView;
  private View saveView;

  public StaffEditActivity_ViewBinding(StaffEditActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public StaffEditActivity_ViewBinding(final StaffEditActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw with the quoted description when an id is missing from the
    // layout, so renaming a view id fails at bind time.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    // The view is kept so unbind can detach its listener.
    leftIvView = view;
    // The debouncing listener suppresses rapid repeated taps, so one tap does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.shop_name_tv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shop_name_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shop_rl, "field 'shop_rl' and method 'onClick'");
    target.shop_rl = Utils.castView(view, R.id.shop_rl, "field 'shop_rl'", RelativeLayout.class);
    shopRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_remove and tv_save have no fields in the activity; only their click listeners are bound.
    view = Utils.findRequiredView(source, R.id.tv_remove, "method 'onClick'");
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StaffEditActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.et_name = null;
    target.tv_mobile = null;
    target.shop_name_tv = null;
    target.shop_rl = null;

    // Detaching the listeners stops the views from keeping the activity reachable through target.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    shopRlView.setOnClickListener(null);
    shopRlView = null;
    removeView.setOnClickListener(null);
    removeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
