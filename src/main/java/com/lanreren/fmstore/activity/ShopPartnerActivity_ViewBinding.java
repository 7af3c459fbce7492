/*
 * Connects ShopPartnerActivity's fields and click handlers to its layout. The constructor fills
 * title_tv and puts listeners on three views, and each listener forwards to the activity's one
 * onClick. The listeners are DebouncingOnClickListener instances, which drop rapid repeat clicks.
 * unbind undoes this work and may run only once per binding.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class ShopPartnerActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already released.
   */
  private ShopPartnerActivity target;

  /**
   * This and the two fields below are kept only so unbind can detach their listeners.
   */
  private View leftIv;

  private View myPartnerRl;

  private View partnerProfitRl;

  public ShopPartnerActivity_ViewBinding(ShopPartnerActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ShopPartnerActivity_ViewBinding(final ShopPartnerActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the quoted text names the field in that error.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_partner_rl, "method 'onClick'");
    myPartnerRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.partner_profit_rl, "method 'onClick'");
    partnerProfitRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShopPartnerActivity target = this.target;
    // A second call throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;

    // Removing the listeners drops their references to the activity, so the released activity is
    // no longer reachable through these views.
    leftIv.setOnClickListener(null);
    leftIv = null;
    myPartnerRl.setOnClickListener(null);
    myPartnerRl = null;
    partnerProfitRl.setOnClickListener(null);
    partnerProfitRl = null;
  }
}
