/*
 * Wires StorePreLicenseDetailActivity's views and click handlers to its layout through
 * ButterKnife. The constructor finds each required view in the source view, casts it, and assigns
 * it to the matching field on the target. Three clickable views get debouncing listeners that all
 * call target.onClick, and they are kept in fields so unbind can detach them. unbind clears every
 * field and listener and may run only once.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

/**
 * unbind uses the target reference as its "still bound" flag and clears it.
 */
public class StorePreLicenseDetailActivity_ViewBinding implements Unbinder {
  private StorePreLicenseDetailActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners; the other views need
   * no cleanup beyond nulling the target's fields.
   */
  private View leftIvView;

  private View roomEditIvView;

  private View sureTvView;

  /**
   * Uses the window's decor view as the root for the lookup, so it has to run after the activity's
   * content view is set.
   */
  public StorePreLicenseDetailActivity_ViewBinding(StorePreLicenseDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StorePreLicenseDetailActivity_ViewBinding(final StorePreLicenseDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // the layout or has another type.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    View view;
    // The clickable views are first found as plain Views, so one reference can serve both as the
    // cast field and as the listener holder.
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    leftIvView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click has
    // been handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.state_tv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'state_tv'", TextView.class);
    target.hotel_type_tv = Utils.findRequiredViewAsType(source, R.id.hotel_type_tv, "field 'hotel_type_tv'", TextView.class);
    target.order_desc_tv = Utils.findRequiredViewAsType(source, R.id.order_desc_tv, "field 'order_desc_tv'", TextView.class);
    target.order_remark_tv = Utils.findRequiredViewAsType(source, R.id.order_remark_tv, "field 'order_remark_tv'", TextView.class);
    target.amount_tv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amount_tv'", TextView.class);
    target.settle_amount_tv = Utils.findRequiredViewAsType(source, R.id.settle_amount_tv, "field 'settle_amount_tv'", TextView.class);
    target.refund_amount_tv = Utils.findRequiredViewAsType(source, R.id.refund_amount_tv, "field 'refund_amount_tv'", TextView.class);
    target.order_id_tv = Utils.findRequiredViewAsType(source, R.id.order_id_tv, "field 'order_id_tv'", TextView.class);
    target.paytime_tv = Utils.findRequiredViewAsType(source, R.id.paytime_tv, "field 'paytime_tv'", TextView.class);
    target.endtime_tv = Utils.findRequiredViewAsType(source, R.id.endtime_tv, "field 'endtime_tv'", TextView.class);
    target.settletime_tv = Utils.findRequiredViewAsType(source, R.id.settletime_tv, "field 'settletime_tv'", TextView.class);
    target.payway_tv = Utils.findRequiredViewAsType(source, R.id.payway_tv, "field 'payway_tv'", TextView.class);
    target.serial_no_tv = Utils.findRequiredViewAsType(source, R.id.serial_no_tv, "field 'serial_no_tv'", TextView.class);
    target.operater_tv = Utils.findRequiredViewAsType(source, R.id.operater_tv, "field 'operater_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.room_edit_iv, "field 'room_edit_iv' and method 'onClick'");
    target.room_edit_iv = Utils.castView(view, R.id.room_edit_iv, "field 'room_edit_iv'", ImageView.class);
    roomEditIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.remark_rl = Utils.findRequiredViewAsType(source, R.id.remark_rl, "field 'remark_rl'", RelativeLayout.class);
    target.complete_time_rl = Utils.findRequiredViewAsType(source, R.id.complete_time_rl, "field 'complete_time_rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sure_tv' and method 'onClick'");
    target.sure_tv = Utils.castView(view, R.id.sure_tv, "field 'sure_tv'", TextView.class);
    sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StorePreLicenseDetailActivity target = this.target;
    // A second call throws instead of failing on the nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.state_tv = null;
    target.hotel_type_tv = null;
    target.order_desc_tv = null;
    target.order_remark_tv = null;
    target.amount_tv = null;
    target.settle_amount_tv = null;
    target.refund_amount_tv = null;
    target.order_id_tv = null;
    target.paytime_tv = null;
    target.endtime_tv = null;
    target.settletime_tv = null;
    target.payway_tv = null;
    target.serial_no_tv = null;
    target.operater_tv = null;
    target.room_edit_iv = null;
    target.remark_rl = null;
    target.complete_time_rl = null;
    target.sure_tv = null;

    // The listeners are detached so the views no longer hold the activity through their anonymous
    // listeners.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    roomEditIvView.setOnClickListener(null);
    roomEditIvView = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;
  }
}
