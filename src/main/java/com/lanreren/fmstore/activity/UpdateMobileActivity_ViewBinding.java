/*
 * Binds UpdateMobileActivity's title, back button and number text with ButterKnife. Clicks on
 * left_iv and tv_change go to the activity's onClick through debouncing listeners. Both clickable
 * views are kept here so unbind, which may run only once, can detach their listeners after
 * clearing the activity's fields.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class UpdateMobileActivity_ViewBinding implements Unbinder {
  private UpdateMobileActivity target;

  private View view7f0a0343;

  private View view7f0a078e;

  public UpdateMobileActivity_ViewBinding(UpdateMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateMobileActivity_ViewBinding(final UpdateMobileActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    view7f0a0343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    // tv_change has no field on the activity; it is looked up only to attach its listener, and is
    // kept in view7f0a078e so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.tv_change, "method 'onClick'");
    view7f0a078e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateMobileActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.tv_mobile = null;

    view7f0a0343.setOnClickListener(null);
    view7f0a0343 = null;
    view7f0a078e.setOnClickListener(null);
    view7f0a078e = null;
  }
}
