/*
 * Connects a ServiceBDStatisticsFragment to the views of its inflated layout and later releases
 * them. The constructor looks up each required view under the given source view and stores it in a
 * field of the target fragment. For thirteen views it also installs a click listener that forwards
 * to the fragment's single onClick method, and it keeps those thirteen views in fields of its own.
 * unbind reverses both steps: it nulls the fragment's view fields, then detaches each listener and
 * drops its own references. It can run only once per binding.
 */
package com.lanreren.fmstore.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.lanreren.fmstore.R;

public class ServiceBDStatisticsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private ServiceBDStatisticsFragment target;

  /**
   * Each View field from here on keeps one view that received a click listener, so unbind can
   * later remove the listener from exactly that view.
   */
  private View view2131363469;

  private View view2131362583;

  private View view2131363468;

  private View view2131362579;

  private View view2131363455;

  private View view2131362935;

  private View view2131362782;

  private View view2131363461;

  private View view2131363467;

  private View view2131362585;

  private View view2131362575;

  private View view2131362577;

  private View view2131362580;

  /**
   * source is the root the views are searched under; every lookup is required, so Utils throws
   * IllegalStateException with the given description if an id is absent or the view has a
   * different type than the one asked for.
   */
  public ServiceBDStatisticsFragment_ViewBinding(final ServiceBDStatisticsFragment target,
      View source) {
    this.target = target;

    // Temporary reused for each view that needs a listener, whether or not it also gets a fragment
    // field.
    View view;
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.shouyi_money_tv = Utils.findRequiredViewAsType(source, R.id.shouyi_money_tv, "field 'shouyi_money_tv'", TextView.class);
    target.trade_money_tv = Utils.findRequiredViewAsType(source, R.id.trade_money_tv, "field 'trade_money_tv'", TextView.class);
    target.shop_num_tv = Utils.findRequiredViewAsType(source, R.id.shop_num_tv, "field 'shop_num_tv'", TextView.class);
    target.shop_addnew_tv = Utils.findRequiredViewAsType(source, R.id.shop_addnew_tv, "field 'shop_addnew_tv'", TextView.class);
    target.shop_noactive_tv = Utils.findRequiredViewAsType(source, R.id.shop_noactive_tv, "field 'shop_noactive_tv'", TextView.class);
    target.shop_loss_tv = Utils.findRequiredViewAsType(source, R.id.shop_loss_tv, "field 'shop_loss_tv'", TextView.class);
    target.profit_money_tv = Utils.findRequiredViewAsType(source, R.id.profit_money_tv, "field 'profit_money_tv'", TextView.class);
    target.jjbutie_money_tv = Utils.findRequiredViewAsType(source, R.id.jjbutie_money_tv, "field 'jjbutie_money_tv'", TextView.class);
    target.hdbutie_money_tv = Utils.findRequiredViewAsType(source, R.id.hdbutie_money_tv, "field 'hdbutie_money_tv'", TextView.class);
    // shouyi_time_tv is both a field and a click target, so it is found as a plain View first,
    // then cast for the field, and the same instance is kept for listener removal.
    view = Utils.findRequiredView(source, R.id.shouyi_time_tv, "field 'shouyi_time_tv' and method 'onClick'");
    target.shouyi_time_tv = Utils.castView(view, R.id.shouyi_time_tv, "field 'shouyi_time_tv'", TextView.class);
    view2131363469 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick; doClick passes
    // the clicked view on, so the fragment's one onClick must tell the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as shouyi_time_tv: one lookup gives both the typed field and the view that gets
    // a listener.
    view = Utils.findRequiredView(source, R.id.jiaoyi_time_tv, "field 'jiaoyi_time_tv' and method 'onClick'");
    target.jiaoyi_time_tv = Utils.castView(view, R.id.jiaoyi_time_tv, "field 'jiaoyi_time_tv'", TextView.class);
    view2131362583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.qrcode_bili_tv = Utils.findRequiredViewAsType(source, R.id.qrcode_bili_tv, "field 'qrcode_bili_tv'", TextView.class);
    target.face_bili_tv = Utils.findRequiredViewAsType(source, R.id.face_bili_tv, "field 'face_bili_tv'", TextView.class);
    target.jiaoyi_money_tv = Utils.findRequiredViewAsType(source, R.id.jiaoyi_money_tv, "field 'jiaoyi_money_tv'", TextView.class);
    target.jiaoyi_orders_tv = Utils.findRequiredViewAsType(source, R.id.jiaoyi_orders_tv, "field 'jiaoyi_orders_tv'", TextView.class);
    target.jiaoyi_shops_tv = Utils.findRequiredViewAsType(source, R.id.jiaoyi_shops_tv, "field 'jiaoyi_shops_tv'", TextView.class);
    target.jy_money_txt_tv = Utils.findRequiredViewAsType(source, R.id.jy_money_txt_tv, "field 'jy_money_txt_tv'", TextView.class);
    target.jy_order_txt_tv = Utils.findRequiredViewAsType(source, R.id.jy_order_txt_tv, "field 'jy_order_txt_tv'", TextView.class);
    target.jy_shop_txt_tv = Utils.findRequiredViewAsType(source, R.id.jy_shop_txt_tv, "field 'jy_shop_txt_tv'", TextView.class);
    // These three are bound as plain View with no cast, so any view type with that id in the
    // layout is accepted.
    target.view_jy_money = Utils.findRequiredView(source, R.id.view_jy_money, "field 'view_jy_money'");
    target.view_jy_order = Utils.findRequiredView(source, R.id.view_jy_order, "field 'view_jy_order'");
    target.view_jy_shop = Utils.findRequiredView(source, R.id.view_jy_shop, "field 'view_jy_shop'");
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", BarChart.class);
    // From here on the views get only a listener and no fragment field, which is why the
    // description mentions just the method; only this binding holds them.
    view = Utils.findRequiredView(source, R.id.shouyi_q_ll, "method 'onClick'");
    view2131363468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiaoyi_q_ll, "method 'onClick'");
    view2131362579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_q_ll, "method 'onClick'");
    view2131363455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.noactive_q_ll, "method 'onClick'");
    view2131362935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loss_q_ll, "method 'onClick'");
    view2131362782 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_tongji_rl, "method 'onClick'");
    view2131363461 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shouyi_more_rl, "method 'onClick'");
    view2131363467 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiaoyi_tongji_rl, "method 'onClick'");
    view2131362585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiaoyi_money_rl, "method 'onClick'");
    view2131362575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiaoyi_orders_rl, "method 'onClick'");
    view2131362577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiaoyi_shops_rl, "method 'onClick'");
    view2131362580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must be called at most once per binding; a second call finds target null and throws.
   */
  @Override
  public void unbind() {
    ServiceBDStatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the other steps means that, even if a later step throws, another
    // call reports the bindings as already cleared instead of running again.
    this.target = null;

    // Drops the fragment's references to its views; any use of these fields after unbind fails
    // with NullPointerException instead of touching views from a discarded layout.
    target.srl = null;
    target.shouyi_money_tv = null;
    target.trade_money_tv = null;
    target.shop_num_tv = null;
    target.shop_addnew_tv = null;
    target.shop_noactive_tv = null;
    target.shop_loss_tv = null;
    target.profit_money_tv = null;
    target.jjbutie_money_tv = null;
    target.hdbutie_money_tv = null;
    target.shouyi_time_tv = null;
    target.jiaoyi_time_tv = null;
    target.qrcode_bili_tv = null;
    target.face_bili_tv = null;
    target.jiaoyi_money_tv = null;
    target.jiaoyi_orders_tv = null;
    target.jiaoyi_shops_tv = null;
    target.jy_money_txt_tv = null;
    target.jy_order_txt_tv = null;
    target.jy_shop_txt_tv = null;
    target.view_jy_money = null;
    target.view_jy_order = null;
    target.view_jy_shop = null;
    target.progress_bar = null;
    target.barChart = null;

    // Listeners are removed from the very views that got them in the constructor; each anonymous
    // listener holds the fragment, so clearing it breaks the view's reference to the fragment.
    view2131363469.setOnClickListener(null);
    view2131363469 = null;
    view2131362583.setOnClickListener(null);
    view2131362583 = null;
    view2131363468.setOnClickListener(null);
    view2131363468 = null;
    view2131362579.setOnClickListener(null);
    view2131362579 = null;
    view2131363455.setOnClickListener(null);
    view2131363455 = null;
    view2131362935.setOnClickListener(null);
    view2131362935 = null;
    view2131362782.setOnClickListener(null);
    view2131362782 = null;
    view2131363461.setOnClickListener(null);
    view2131363461 = null;
    view2131363467.setOnClickListener(null);
    view2131363467 = null;
    view2131362585.setOnClickListener(null);
    view2131362585 = null;
    view2131362575.setOnClickListener(null);
    view2131362575 = null;
    view2131362577.setOnClickListener(null);
    view2131362577 = null;
    view2131362580.setOnClickListener(null);
    view2131362580 = null;
  }
}
