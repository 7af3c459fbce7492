/*
 * Connects the activity's views to its fields and its two click handlers, and later clears them.
 * The constructor looks up each view by id in source, and the lookup throws if a view is missing
 * or has the wrong type. Taps on left_iv and right_tv go through debouncing listeners to the
 * activity's onClick. The two clickable views are kept so that unbind can detach their listeners;
 * unbind nulls every bound field and can run only once.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class StoreOrderDetailActivity_ViewBinding implements Unbinder {
  private StoreOrderDetailActivity target;

  /**
   * Kept only so that unbind can remove this view's listener; it is set to null there.
   */
  private View leftIvView;

  private View rightTvView;

  /**
   * The one-argument form searches the window's decor view, so ids are resolved across the whole
   * window content.
   */
  public StoreOrderDetailActivity_ViewBinding(StoreOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StoreOrderDetailActivity_ViewBinding(final StoreOrderDetailActivity target, View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    leftIvView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first click's reset
    // runs on the main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.avatar_iv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatar_iv'", ImageView.class);
    target.pay_amount_tv = Utils.findRequiredViewAsType(source, R.id.pay_amount_tv, "field 'pay_amount_tv'", TextView.class);
    target.order_amount_tv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'order_amount_tv'", TextView.class);
    target.discount_tv = Utils.findRequiredViewAsType(source, R.id.discount_tv, "field 'discount_tv'", TextView.class);
    target.full_dis_tv = Utils.findRequiredViewAsType(source, R.id.full_dis_tv, "field 'full_dis_tv'", TextView.class);
    target.coupon_tv = Utils.findRequiredViewAsType(source, R.id.coupon_tv, "field 'coupon_tv'", TextView.class);
    target.state_tv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'state_tv'", TextView.class);
    target.order_num_tv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'order_num_tv'", TextView.class);
    target.payer_tv = Utils.findRequiredViewAsType(source, R.id.payer_tv, "field 'payer_tv'", TextView.class);
    target.receiver_tv = Utils.findRequiredViewAsType(source, R.id.receiver_tv, "field 'receiver_tv'", TextView.class);
    target.pay_way_tv = Utils.findRequiredViewAsType(source, R.id.pay_way_tv, "field 'pay_way_tv'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.discount_ll = Utils.findRequiredViewAsType(source, R.id.discount_ll, "field 'discount_ll'", LinearLayout.class);
    target.full_dis_rl = Utils.findRequiredViewAsType(source, R.id.full_dis_rl, "field 'full_dis_rl'", RelativeLayout.class);
    target.coupon_rl = Utils.findRequiredViewAsType(source, R.id.coupon_rl, "field 'coupon_rl'", RelativeLayout.class);
    target.refund_rv = Utils.findRequiredViewAsType(source, R.id.refund_rv, "field 'refund_rv'", RecyclerView.class);
  }

  /**
   * target is cleared before the fields are, so a second call finds it null and throws.
   */
  @Override
  public void unbind() {
    StoreOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.right_tv = null;
    target.avatar_iv = null;
    target.pay_amount_tv = null;
    target.order_amount_tv = null;
    target.discount_tv = null;
    target.full_dis_tv = null;
    target.coupon_tv = null;
    target.state_tv = null;
    target.order_num_tv = null;
    target.payer_tv = null;
    target.receiver_tv = null;
    target.pay_way_tv = null;
    target.tv_time = null;
    target.time_tv = null;
    target.discount_ll = null;
    target.full_dis_rl = null;
    target.coupon_rl = null;
    target.refund_rv = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
  }
}
