/*
 * Butter Knife binding for ServiceBDManageFragment. The constructor finds each bound view in
 * source and assigns it to the fragment's fields. It also routes clicks on six container views to
 * the fragment's onClick. The fragment's view fields are usable only after this constructor has
 * run. unbind reverses both steps and may succeed only once, because the first call clears target.
 */
package com.lanreren.fmstore.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class ServiceBDManageFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared in unbind; a null value means the bindings are already
   * gone.
   */
  private ServiceBDManageFragment target;

  /**
   * Each click view is kept so that unbind can detach its listener.
   */
  private View shopRlView;

  private View shopLlView;

  private View busiRlView;

  private View busiLlView;

  private View profitRlView;

  private View profitLlView;

  /**
   * findRequiredViewAsType throws when an id is missing from source or has the wrong type, naming
   * the field in the message.
   */
  public ServiceBDManageFragment_ViewBinding(final ServiceBDManageFragment target, View source) {
    this.target = target;

    View view;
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
    // The local view is reused for each click target: it is looked up, stored in its field, then
    // given a listener that forwards to target.onClick.
    view = Utils.findRequiredView(source, R.id.shop_rl, "method 'onClick'");
    shopRlView = view;
    // DebouncingOnClickListener ignores clicks until the main thread re-enables it, which adds to
    // the fragment's own ClickUtil check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_ll, "method 'onClick'");
    shopLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.busi_rl, "method 'onClick'");
    busiRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.busi_ll, "method 'onClick'");
    busiLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profit_rl, "method 'onClick'");
    profitRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profit_ll, "method 'onClick'");
    profitLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the field be cleared first; a second unbind call then throws
    // IllegalStateException.
    ServiceBDManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, a late network reply meets a null srl, which the fragment's
    // callbacks check for.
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

    // Detaching the listeners keeps the views from holding this binding and, through it, the
    // fragment.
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
  }
}
