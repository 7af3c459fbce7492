/*
 * Connects RoleSelectUserActivity to its layout with ButterKnife. The constructor looks up the
 * title view and the three clickable views under a root view and routes each click to the
 * activity's onClick. Clicks pass through DebouncingOnClickListener, which ignores taps that
 * arrive before it re-enables itself. unbind may run once; it drops the listeners and view
 * references.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class RoleSelectUserActivity_ViewBinding implements Unbinder {
  private RoleSelectUserActivity target;

  private View backIvView;
  private View beShopTvView;
  private View beServiceTvView;

  public RoleSelectUserActivity_ViewBinding(RoleSelectUserActivity activity) {
    // With no explicit root, the window's decor view is searched, so the content view must already
    // be set.
    this(activity, activity.getWindow().getDecorView());
  }

  public RoleSelectUserActivity_ViewBinding(final RoleSelectUserActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when the id is absent, and the message names the field or
    // method that needed it.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.be_shop_tv, "method 'onClick'");
    beShopTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.be_service_tv, "method 'onClick'");
    beServiceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoleSelectUserActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    beShopTvView.setOnClickListener(null);
    beShopTvView = null;
    beServiceTvView.setOnClickListener(null);
    beServiceTvView = null;
  }
}
