/*
 * Connects RefundDetailsActivity's fields to views found by id and sends taps on the back icon and
 * the confirm button to its onClick. Each lookup fails with the quoted field description if the
 * layout lacks the id or the view has another type. unbind nulls every bound field and removes
 * both click listeners. A second call throws because target is already cleared.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.view.AmountEditText;

public class RefundDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. A null value means the bindings are already cleared.
   */
  private RefundDetailsActivity target;

  /**
   * Held separately because unbind nulls target's fields before it removes these listeners.
   */
  private View leftClickView;
  private View refundOkClickView;

  public RefundDetailsActivity_ViewBinding(RefundDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RefundDetailsActivity_ViewBinding(RefundDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The layout's views must match these ids and classes, or binding fails when the screen
    // starts.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    leftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.refund_order_number = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_number, "field 'refund_order_number'", TextView.class);
    target.refund_party = Utils.findRequiredViewAsType(source, R.id.tv_refund_party, "field 'refund_party'", TextView.class);
    target.refund_order_money = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_money, "field 'refund_order_money'", TextView.class);
    target.efundk_money = Utils.findRequiredViewAsType(source, R.id.tv_refundk_money, "field 'efundk_money'", TextView.class);
    // The view with this id must be an AmountEditText or a subclass of it, or the cast fails.
    target.refund_money = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'refund_money'", AmountEditText.class);
    target.et_refund_pwd = Utils.findRequiredViewAsType(source, R.id.et_refund_pwd, "field 'et_refund_pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.refund_ok, "field 'refund_ok' and method 'onClick'");
    target.refund_ok = Utils.castView(view, R.id.refund_ok, "field 'refund_ok'", TextView.class);
    refundOkClickView = view;
    // Debouncing drops a tap that comes right after another, so a rapid double tap on confirm
    // calls onClick, and therefore refund, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RefundDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.refund_order_number = null;
    target.refund_party = null;
    target.refund_order_money = null;
    target.efundk_money = null;
    target.refund_money = null;
    target.et_refund_pwd = null;
    target.refund_ok = null;

    // Removing the listeners drops the views' references to the activity, which the anonymous
    // listeners captured.
    leftClickView.setOnClickListener(null);
    leftClickView = null;
    refundOkClickView.setOnClickListener(null);
    refundOkClickView = null;
  }
}
