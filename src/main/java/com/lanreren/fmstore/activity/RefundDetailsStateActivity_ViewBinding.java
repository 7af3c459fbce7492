/*
 * Finds each of RefundDetailsStateActivity's views by id and assigns it to the matching field. No
 * click listeners are attached here, because the activity sets its own in initView. Each lookup
 * fails with the quoted description if the id is missing or the view has another type. unbind
 * nulls every field, and a second call throws.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class RefundDetailsStateActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the bindings as released.
   */
  private RefundDetailsStateActivity target;

  public RefundDetailsStateActivity_ViewBinding(RefundDetailsStateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RefundDetailsStateActivity_ViewBinding(RefundDetailsStateActivity target, View source) {
    this.target = target;

    // A mismatch between the layout and these ids fails here while binding, not later when the
    // activity first uses a field.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.left_iv = Utils.findRequiredViewAsType(source, R.id.left_iv, "field 'left_iv'", ImageView.class);
    target.refund_state = Utils.findRequiredViewAsType(source, R.id.tv_refund_state, "field 'refund_state'", TextView.class);
    target.refund_money = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'refund_money'", TextView.class);
    target.refund_time = Utils.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'refund_time'", TextView.class);
    target.refund_order_original = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_original, "field 'refund_order_original'", TextView.class);
    target.refund_party = Utils.findRequiredViewAsType(source, R.id.tv_refund_party, "field 'refund_party'", TextView.class);
    target.refund_number = Utils.findRequiredViewAsType(source, R.id.tv_refund_number, "field 'refund_number'", TextView.class);
    target.rl_original_state = Utils.findRequiredViewAsType(source, R.id.rl_original_state, "field 'rl_original_state'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still
    // reaches the activity while a repeated call throws.
    RefundDetailsStateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.refund_state = null;
    target.refund_money = null;
    target.refund_time = null;
    target.refund_order_original = null;
    target.refund_party = null;
    target.refund_number = null;
    target.rl_original_state = null;
  }
}
