/*
 * Looks up each view a ServiceStatisticsFragment uses in a source view tree and stores it in the
 * fragment's fields. It also attaches a debouncing click listener to thirteen of those views, each
 * forwarding the tap to the fragment's single onClick(View). The constructor must run once against
 * a layout holding every listed id; unbind then undoes all of it exactly once, nulling the
 * fragment's fields, removing the listeners and dropping its own references. Eleven clickable
 * views have no fragment field, so the view7f0a… fields are their only reference and exist so
 * unbind can reach them.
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

public class ServiceStatisticsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and a null here is how a repeated unbind is
   * detected.
   */
  private ServiceStatisticsFragment target;

  /**
   * This and the twelve fields below each keep one clickable view from the constructor so unbind
   * can clear its listener; each is copied from the shared local view right after its lookup.
   */
  private View view7f0a068d;

  private View view7f0a0317;

  private View view7f0a068c;

  private View view7f0a0313;

  private View view7f0a067f;

  private View view7f0a0477;

  private View view7f0a03de;

  private View view7f0a0685;

  private View view7f0a068b;

  private View view7f0a0319;

  private View view7f0a030f;

  private View view7f0a0311;

  private View view7f0a0314;

  /**
   * Every lookup is required: if source lacks an id, or the view has the wrong class, Utils throws
   * with the quoted description (for example "field 'srl'") naming what failed, so a layout that
   * drops or retypes a view fails here rather than later.
   */
  public ServiceStatisticsFragment_ViewBinding(ServiceStatisticsFragment target, View source) {
    this.target = target;

    // Reused for each clickable view; it holds the found view only until it is cast, stored and
    // given its listener, and the next lookup overwrites it.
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
    // shouyi_time_tv is both a field and a click target, so it is found once as a plain View, cast
    // to TextView for the field, and that same instance gets the listener; the description names
    // both uses.
    view = Utils.findRequiredView(source, R.id.shouyi_time_tv, "field 'shouyi_time_tv' and method 'onClick'");
    target.shouyi_time_tv = Utils.castView(view, R.id.shouyi_time_tv, "field 'shouyi_time_tv'", TextView.class);
    view7f0a068d = view;
    // Every listener passes the tapped view itself to target.onClick, so the fragment tells the
    // thirteen sources apart by view id. The debouncing base class ignores a further click until
    // the main thread has run the re-enable it posts after each handled click, so a double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiaoyi_time_tv, "field 'jiaoyi_time_tv' and method 'onClick'");
    target.jiaoyi_time_tv = Utils.castView(view, R.id.jiaoyi_time_tv, "field 'jiaoyi_time_tv'", TextView.class);
    view7f0a0317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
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
    // These three are bound as plain View with no cast, so any view class in the layout is
    // accepted for them.
    target.view_jy_money = Utils.findRequiredView(source, R.id.view_jy_money, "field 'view_jy_money'");
    target.view_jy_order = Utils.findRequiredView(source, R.id.view_jy_order, "field 'view_jy_order'");
    target.view_jy_shop = Utils.findRequiredView(source, R.id.view_jy_shop, "field 'view_jy_shop'");
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.barChart, "field 'barChart'", BarChart.class);
    // From here on the clickable views have no fragment field: the description names only the
    // method, and the view is kept solely in its view7f0a… field.
    view = Utils.findRequiredView(source, R.id.shouyi_q_ll, "method 'onClick'");
    view7f0a068c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiaoyi_q_ll, "method 'onClick'");
    view7f0a0313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_q_ll, "method 'onClick'");
    view7f0a067f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.noactive_q_ll, "method 'onClick'");
    view7f0a0477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loss_q_ll, "method 'onClick'");
    view7f0a03de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_tongji_rl, "method 'onClick'");
    view7f0a0685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shouyi_more_rl, "method 'onClick'");
    view7f0a068b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiaoyi_tongji_rl, "method 'onClick'");
    view7f0a0319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiaoyi_money_rl, "method 'onClick'");
    view7f0a030f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiaoyi_orders_rl, "method 'onClick'");
    view7f0a0311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiaoyi_shops_rl, "method 'onClick'");
    view7f0a0314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * May be called at most once, after the constructor; a second call throws IllegalStateException
   * because target is already null.
   */
  @Override
  public void unbind() {
    ServiceStatisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling so the binding stops holding the fragment and any later
    // unbind fails at the check above.
    this.target = null;

    // The fragment keeps no reference to the discarded view tree after this, so fragment code that
    // may run later must test these fields for null.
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

    // Each anonymous listener captured the constructor's target parameter, not this.target, so
    // without this removal it would keep calling the fragment's onClick and keep the fragment
    // reachable from the views.
    view7f0a068d.setOnClickListener(null);
    view7f0a068d = null;
    view7f0a0317.setOnClickListener(null);
    view7f0a0317 = null;
    view7f0a068c.setOnClickListener(null);
    view7f0a068c = null;
    view7f0a0313.setOnClickListener(null);
    view7f0a0313 = null;
    view7f0a067f.setOnClickListener(null);
    view7f0a067f = null;
    view7f0a0477.setOnClickListener(null);
    view7f0a0477 = null;
    view7f0a03de.setOnClickListener(null);
    view7f0a03de = null;
    view7f0a0685.setOnClickListener(null);
    view7f0a0685 = null;
    view7f0a068b.setOnClickListener(null);
    view7f0a068b = null;
    view7f0a0319.setOnClickListener(null);
    view7f0a0319 = null;
    view7f0a030f.setOnClickListener(null);
    view7f0a030f = null;
    view7f0a0311.setOnClickListener(null);
    view7f0a0311 = null;
    view7f0a0314.setOnClickListener(null);
    view7f0a0314 = null;
  }
}
