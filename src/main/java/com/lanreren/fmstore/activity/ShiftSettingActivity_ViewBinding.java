/*
 * Connects ShiftSettingActivity to its layout. The constructor finds the title text and the three
 * icons under the given root and stores them in the activity's fields. It routes clicks on the
 * back, multi-cashier and single-cashier icons to the activity's onClick. unbind reverses this by
 * nulling the fields and detaching the listeners, and it may be called only once.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class ShiftSettingActivity_ViewBinding implements Unbinder {
  private ShiftSettingActivity target;

  private View leftIvView;

  private View multiCashierIvView;

  private View singleCashierIvView;

  public ShiftSettingActivity_ViewBinding(ShiftSettingActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ShiftSettingActivity_ViewBinding(final ShiftSettingActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // findRequiredView fails with an error naming this description if the id is absent under
    // source, so a layout without left_iv stops binding here.
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    leftIvView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before forwarding them
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.multi_cashier_iv, "field 'multi_cashier_iv' and method 'onClick'");
    target.multi_cashier_iv = Utils.castView(view, R.id.multi_cashier_iv, "field 'multi_cashier_iv'", ImageView.class);
    multiCashierIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.single_cashier_iv, "field 'single_cashier_iv' and method 'onClick'");
    target.single_cashier_iv = Utils.castView(view, R.id.single_cashier_iv, "field 'single_cashier_iv'", ImageView.class);
    singleCashierIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShiftSettingActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.multi_cashier_iv = null;
    target.single_cashier_iv = null;

    leftIvView.setOnClickListener(null);
    leftIvView = null;
    multiCashierIvView.setOnClickListener(null);
    multiCashierIvView = null;
    singleCashierIvView.setOnClickListener(null);
    singleCashierIvView = null;
  }
}
