/*
 * Connects CheckCouponResultActivity's fields and click handler to its layout. Views are found by
 * id from the decor view or a given root and cast to each field's type. right_tv and tv_confirm
 * are both stored in activity fields and given click listeners; left_iv gets only a listener. Each
 * listener is a debouncing listener that forwards the clicked view to target.onClick. unbind nulls
 * the fields, detaches all three listeners, and throws if called a second time.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class CheckCouponResultActivity_ViewBinding implements Unbinder {
  private CheckCouponResultActivity target;

  /**
   * These three fields hold the clickable views so unbind can remove their listeners, including
   * the back arrow, which has no activity field.
   */
  private View view2131363197;

  private View view2131363739;

  private View view2131362627;

  public CheckCouponResultActivity_ViewBinding(CheckCouponResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CheckCouponResultActivity_ViewBinding(final CheckCouponResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // The view is looked up once with findRequiredView, then castView both types it for the field
    // and lets the same instance receive the listener. The quoted text appears only in the failure
    // message.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    view2131363197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_result = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'iv_result'", ImageView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.ll_reason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'll_reason'", LinearLayout.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    view2131363739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back arrow is bound only for clicks, so it is found without a cast and stored only here.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    view2131362627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CheckCouponResultActivity target = this.target;
    // Clearing target first makes a repeated unbind throw IllegalStateException rather than run
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;
    target.iv_result = null;
    target.tv_result = null;
    target.ll_reason = null;
    target.tv_reason = null;
    target.tv_confirm = null;

    // The listeners are removed after the fields are nulled, so no forwarded click can reach the
    // cleared activity.
    view2131363197.setOnClickListener(null);
    view2131363197 = null;
    view2131363739.setOnClickListener(null);
    view2131363739 = null;
    view2131362627.setOnClickListener(null);
    view2131362627 = null;
  }
}
