/*
 * Connects StoreCouponDetailActivity's view fields to the views with matching ids under a root
 * view, and sends clicks on the back view to the activity's onClick. Only left_iv gets a listener.
 * unbind nulls every field and removes that listener, and it works only once.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class StoreCouponDetailActivity_ViewBinding implements Unbinder {
  private StoreCouponDetailActivity target;

  /**
   * Keeps the left_iv view, which has no field of its own, so unbind can still reach it to remove
   * the listener.
   */
  private View view2131362627;

  public StoreCouponDetailActivity_ViewBinding(StoreCouponDetailActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole layout.
    this(target,target.getWindow().getDecorView());
  }

  public StoreCouponDetailActivity_ViewBinding(final StoreCouponDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each typed lookup both finds the view and checks its class, failing with the field name if
    // the id is missing or the type differs.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    target.cash_cou_tv = Utils.findRequiredViewAsType(source, R.id.cash_cou_tv, "field 'cash_cou_tv'", TextView.class);
    target.last_num_tv = Utils.findRequiredViewAsType(source, R.id.last_num_tv, "field 'last_num_tv'", TextView.class);
    target.discount_price_tv = Utils.findRequiredViewAsType(source, R.id.discount_price_tv, "field 'discount_price_tv'", TextView.class);
    target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", TextView.class);
    target.sold_num_tv = Utils.findRequiredViewAsType(source, R.id.sold_num_tv, "field 'sold_num_tv'", TextView.class);
    target.tag_tv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'tag_tv'", TextView.class);
    target.valid_date_tv = Utils.findRequiredViewAsType(source, R.id.valid_date_tv, "field 'valid_date_tv'", TextView.class);
    target.noti_ll = Utils.findRequiredViewAsType(source, R.id.noti_ll, "field 'noti_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    view2131362627 = view;
    // Rapid repeated taps are dropped by the debouncing listener, so onClick and finish run once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreCouponDetailActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.name_tv = null;
    target.cash_cou_tv = null;
    target.last_num_tv = null;
    target.discount_price_tv = null;
    target.price_tv = null;
    target.sold_num_tv = null;
    target.tag_tv = null;
    target.valid_date_tv = null;
    target.noti_ll = null;

    // Removing the listener stops a later click from reaching an activity whose fields are now
    // null.
    view2131362627.setOnClickListener(null);
    view2131362627 = null;
  }
}
