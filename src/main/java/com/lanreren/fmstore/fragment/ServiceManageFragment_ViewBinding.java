/*
 * Connects ServiceManageFragment to its layout. The constructor looks up seventeen views by id in
 * source and writes them into the fragment's fields, then gives nine clickable views a listener
 * that forwards each click to the fragment's onClick. Each clickable view is kept in a field so
 * that unbind can detach its listener. unbind also nulls the fragment's fields, and it may run
 * only once per binder because a second call throws.
 */
package com.lanreren.fmstore.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class ServiceManageFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks a binder that has already
   * been unbound.
   */
  private ServiceManageFragment target;

  /**
   * The nine clickable views are kept only so unbind can remove their listeners.
   */
  private View shopRlView;
  private View shopLlView;
  private View busiRlView;
  private View busiLlView;
  private View profitRlView;
  private View profitLlView;
  private View shopNumRlView;
  private View profitDetailRlView;
  private View busiTjRlView;

  public ServiceManageFragment_ViewBinding(final ServiceManageFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent or the view has another type, so a layout change shows up at bind time rather than as
    // a later null dereference.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.shop_num_tv = Utils.findRequiredViewAsType(source, R.id.shop_num_tv, "field 'shop_num_tv'", TextView.class);
    target.total_trade_tv = Utils.findRequiredViewAsType(source, R.id.total_trade_tv, "field 'total_trade_tv'", TextView.class);
    target.my_profit_tv = Utils.findRequiredViewAsType(source, R.id.my_profit_tv, "field 'my_profit_tv'", TextView.class);
    target.today_shop_tv = Utils.findRequiredViewAsType(source, R.id.today_shop_tv, "field 'today_shop_tv'", TextView.class);
    target.yesterday_shop_tv = Utils.findRequiredViewAsType(source, R.id.yesterday_shop_tv, "field 'yesterday_shop_tv'", TextView.class);
    target.week_shop_tv = Utils.findRequiredViewAsType(source, R.id.week_shop_tv, "field 'week_shop_tv'", TextView.class);
    target.month_shop_tv = Utils.findRequiredViewAsType(source, R.id.month_shop_tv, "field 'month_shop_tv'", TextView.class);
    target.today_busi_tv = Utils.findRequiredViewAsType(source, R.id.today_busi_tv, "field 'today_busi_tv'", TextView.class);
    target.yesterday_busi_tv = Utils.findRequiredViewAsType(source, R.id.yesterday_busi_tv, "field 'yesterday_busi_tv'", TextView.class);
    target.week_busi_tv = Utils.findRequiredViewAsType(source, R.id.week_busi_tv, "field 'week_busi_tv'", TextView.class);
    target.month_busi_tv = Utils.findRequiredViewAsType(source, R.id.month_busi_tv, "field 'month_busi_tv'", TextView.class);
    target.today_profit_tv = Utils.findRequiredViewAsType(source, R.id.today_profit_tv, "field 'today_profit_tv'", TextView.class);
    target.yesterday_profit_tv = Utils.findRequiredViewAsType(source, R.id.yesterday_profit_tv, "field 'yesterday_profit_tv'", TextView.class);
    target.week_profit_tv = Utils.findRequiredViewAsType(source, R.id.week_profit_tv, "field 'week_profit_tv'", TextView.class);
    target.month_profit_tv = Utils.findRequiredViewAsType(source, R.id.month_profit_tv, "field 'month_profit_tv'", TextView.class);
    // One local is reused for each clickable view before it is stored in that view's own field.
    View view;
    view = Utils.findRequiredView(source, R.id.shop_rl, "method 'onClick'");
    shopRlView = view;
    // DebouncingOnClickListener drops a click that arrives before the re-enable posted by the
    // previous click has run. That guard is shared by all bound views, so two near-simultaneous
    // taps on different views reach onClick at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed on so that onClick's switch on getId picks the branch;
        // shop_rl and shop_ll reach the same case.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_ll, "method 'onClick'");
    shopLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.busi_rl, "method 'onClick'");
    busiRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.busi_ll, "method 'onClick'");
    busiLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.profit_rl, "method 'onClick'");
    profitRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.profit_ll, "method 'onClick'");
    profitLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_num_rl, "method 'onClick'");
    shopNumRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.profit_detail_rl, "method 'onClick'");
    profitDetailRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This is the last binding, for busi_tj_rl, which opens the native trade statistics screen.
    view = Utils.findRequiredView(source, R.id.busi_tj_rl, "method 'onClick'");
    busiTjRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy keeps the fragment reachable for clearing its fields after this.target has been
    // nulled.
    ServiceManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any other clearing, so a repeated call hits the check above and throws instead
    // of clearing twice.
    this.target = null;

    // Nulling these drops the fragment's hold on the views; code that reads them afterwards gets
    // null, and in the fragment's callbacks only srl is null-checked.
    target.title_tv = null;
    target.srl = null;
    target.shop_num_tv = null;
    target.total_trade_tv = null;
    target.my_profit_tv = null;
    target.today_shop_tv = null;
    target.yesterday_shop_tv = null;
    target.week_shop_tv = null;
    target.month_shop_tv = null;
    target.today_busi_tv = null;
    target.yesterday_busi_tv = null;
    target.week_busi_tv = null;
    target.month_busi_tv = null;
    target.today_profit_tv = null;
    target.yesterday_profit_tv = null;
    target.week_profit_tv = null;
    target.month_profit_tv = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold a path
    // back to the fragment.
    shopRlView.setOnClickListener(null);
    shopRlView = null;
    shopLlView.setOnClickListener(null);
    shopLlView = null;
    busiRlView.setOnClickListener(null);
    busiRlView = null;
    busiLlView.setOnClickListener(null);
    busiLlView = null;
    profitRlView.setOnClickListener(null);
    profitRlView = null;
    profitLlView.setOnClickListener(null);
    profitLlView = null;
    shopNumRlView.setOnClickListener(null);
    shopNumRlView = null;
    profitDetailRlView.setOnClickListener(null);
    profitDetailRlView = null;
    busiTjRlView.setOnClickListener(null);
    busiTjRlView = null;
  }
}
