/*
 * Connects PreShopProductDetailActivity's annotated fields and its onClick method to views in the
 * layout. The constructor looks up each id under the source view, casts it into the matching
 * activity field, and gives the back view a debouncing listener that forwards to onClick. The
 * one-argument constructor uses the window's decor view as the source, so it needs the content
 * view to be set already. unbind clears every field and the listener, and can succeed only once.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;
import com.youth.banner.Banner;

public class PreShopProductDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so that a second unbind is detected.
   */
  private PreShopProductDetailActivity target;

  /**
   * Keeps the clickable back view so unbind can still remove its listener after the activity field
   * is cleared.
   */
  private View view2131362627;

  public PreShopProductDetailActivity_ViewBinding(PreShopProductDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PreShopProductDetailActivity_ViewBinding(final PreShopProductDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the message names the field and method for
    // that error.
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    view2131362627 = view;
    // The debouncing listener ignores rapid repeat clicks before calling the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType finds the view and casts it in one step, failing if either the id or
    // the type does not match.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.num_tv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'num_tv'", TextView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.sold_num_tv = Utils.findRequiredViewAsType(source, R.id.sold_num_tv, "field 'sold_num_tv'", TextView.class);
    target.tag_tv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'tag_tv'", TextView.class);
    target.valid_date_tv = Utils.findRequiredViewAsType(source, R.id.valid_date_tv, "field 'valid_date_tv'", TextView.class);
    target.use_time_tv = Utils.findRequiredViewAsType(source, R.id.use_time_tv, "field 'use_time_tv'", TextView.class);
    target.noti_ll = Utils.findRequiredViewAsType(source, R.id.noti_ll, "field 'noti_ll'", LinearLayout.class);
    target.content_rv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'content_rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PreShopProductDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_iv = null;
    target.banner = null;
    target.num_tv = null;
    target.name_tv = null;
    target.sold_num_tv = null;
    target.tag_tv = null;
    target.valid_date_tv = null;
    target.use_time_tv = null;
    target.noti_ll = null;
    target.content_rv = null;

    // Removing the listener drops the anonymous class that holds the activity.
    view2131362627.setOnClickListener(null);
    view2131362627 = null;
  }
}
