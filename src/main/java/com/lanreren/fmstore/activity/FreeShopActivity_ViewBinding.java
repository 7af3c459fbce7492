/*
 * Binds FreeShopActivity's title text and banner from its layout and sends clicks on the back icon
 * and the apply button to its onClick. unbind can be called once; it nulls both fields and removes
 * both listeners.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;
import com.youth.banner.Banner;

public class FreeShopActivity_ViewBinding implements Unbinder {
  private FreeShopActivity target;

  /**
   * left_iv and tv_shop have no activity field, so their views are kept here only so unbind can
   * detach their listeners.
   */
  private View leftIvView;

  private View tvShopView;

  public FreeShopActivity_ViewBinding(FreeShopActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public FreeShopActivity_ViewBinding(final FreeShopActivity target, View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop, "method 'onClick'");
    tvShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FreeShopActivity target = this.target;
    // Throws on a second call, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.banner = null;

    leftIvView.setOnClickListener(null);
    leftIvView = null;
    tvShopView.setOnClickListener(null);
    tvShopView = null;
  }
}
