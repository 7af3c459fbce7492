/*
 * Binds CheckOutConfirmActivity's seven TextView fields by resource id and wires clicks on
 * left_iv, back_tv and sure_tv to its onClick(View), where the view id picks the action. The
 * fields are filled in the constructor from a root view. unbind reverses both steps and may run
 * only once.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class CheckOutConfirmActivity_ViewBinding implements Unbinder {
  private CheckOutConfirmActivity target;

  private View view7f0a0343;

  private View view7f0a0091;

  private View view7f0a06ef;

  /**
   * The decor view is the search root, so all ids must be in the activity's inflated layout.
   */
  public CheckOutConfirmActivity_ViewBinding(CheckOutConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckOutConfirmActivity_ViewBinding(final CheckOutConfirmActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the id is
    // missing or the view is not a TextView.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.order_id_tv = Utils.findRequiredViewAsType(source, R.id.order_id_tv, "field 'order_id_tv'", TextView.class);
    target.pretime_tv = Utils.findRequiredViewAsType(source, R.id.pretime_tv, "field 'pretime_tv'", TextView.class);
    target.room_tv = Utils.findRequiredViewAsType(source, R.id.room_tv, "field 'room_tv'", TextView.class);
    target.amount_tv = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amount_tv'", TextView.class);
    target.settle_amount_tv = Utils.findRequiredViewAsType(source, R.id.settle_amount_tv, "field 'settle_amount_tv'", TextView.class);
    target.refund_amount_tv = Utils.findRequiredViewAsType(source, R.id.refund_amount_tv, "field 'refund_amount_tv'", TextView.class);
    // The three clickable views have no activity field; they are kept only here so that unbind can
    // remove their listeners.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    view7f0a0343 = view;
    // Each debounced listener forwards the clicked view itself, so onClick can switch on the real
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_tv, "method 'onClick'");
    view7f0a0091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    view7f0a06ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckOutConfirmActivity target = this.target;
    // Clearing target on the first call makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.order_id_tv = null;
    target.pretime_tv = null;
    target.room_tv = null;
    target.amount_tv = null;
    target.settle_amount_tv = null;
    target.refund_amount_tv = null;

    // Nulling the listeners releases the anonymous classes that hold the activity.
    view7f0a0343.setOnClickListener(null);
    view7f0a0343 = null;
    view7f0a0091.setOnClickListener(null);
    view7f0a0091 = null;
    view7f0a06ef.setOnClickListener(null);
    view7f0a06ef = null;
  }
}
