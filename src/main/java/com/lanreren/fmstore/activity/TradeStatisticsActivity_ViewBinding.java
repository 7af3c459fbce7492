/*
 * Wires the views of the trade statistics screen into a TradeStatisticsActivity with ButterKnife,
 * and later undoes that wiring. The constructor looks up each required view under the given root
 * and stores it in the activity's fields. It also gives the six clickable views a debouncing
 * listener that forwards to the activity's single onClick. Each clicked view is kept in a private
 * field here, so unbind, which may be called only once, can clear the activity's fields and detach
 * every listener.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class TradeStatisticsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private TradeStatisticsActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view; the five View fields below play
   * the same role for their views.
   */
  private View view7f0a0343;

  private View view7f0a0193;

  private View view7f0a083f;

  private View view7f0a07af;

  private View view7f0a0489;

  private View view7f0a0425;

  /**
   * Uses the activity window's decor view as the search root, so every bound id must be present
   * somewhere in the activity's content.
   */
  public TradeStatisticsActivity_ViewBinding(TradeStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TradeStatisticsActivity_ViewBinding(final TradeStatisticsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so a layout change that drops one of these views fails here rather than later.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // The view is first fetched untyped so the same instance can be cast into the field,
    // remembered for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    view7f0a0343 = view;
    // The anonymous listener holds a reference to the activity; all six listeners call the same
    // onClick, which has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.search_et = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'search_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.delete_iv, "field 'delete_iv' and method 'onClick'");
    target.delete_iv = Utils.castView(view, R.id.delete_iv, "field 'delete_iv'", ImageView.class);
    view7f0a0193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_startDate, "field 'tv_startDate' and method 'onClick'");
    target.tv_startDate = Utils.castView(view, R.id.tv_startDate, "field 'tv_startDate'", TextView.class);
    view7f0a083f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endDate, "field 'tv_endDate' and method 'onClick'");
    target.tv_endDate = Utils.castView(view, R.id.tv_endDate, "field 'tv_endDate'", TextView.class);
    view7f0a07af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.record_tv = Utils.findRequiredViewAsType(source, R.id.record_tv, "field 'record_tv'", TextView.class);
    target.order_amount_tv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'order_amount_tv'", TextView.class);
    target.trade_num_tv = Utils.findRequiredViewAsType(source, R.id.trade_num_tv, "field 'trade_num_tv'", TextView.class);
    target.num_tv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'num_tv'", TextView.class);
    target.money_tv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'money_tv'", TextView.class);
    target.trade_rv = Utils.findRequiredViewAsType(source, R.id.trade_rv, "field 'trade_rv'", RecyclerView.class);
    target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
    target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
    // num_rl has no field on the activity; it is bound only to route its clicks, so the view is
    // held here just for unbind. The same holds for money_rl below.
    view = Utils.findRequiredView(source, R.id.num_rl, "method 'onClick'");
    view7f0a0489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.money_rl, "method 'onClick'");
    view7f0a0425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TradeStatisticsActivity target = this.target;
    // A second call finds target already null and throws instead of working on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields keeps it from reaching these views after unbind.
    target.title_tv = null;
    target.left_iv = null;
    target.srl = null;
    target.search_et = null;
    target.delete_iv = null;
    target.tv_startDate = null;
    target.tv_endDate = null;
    target.record_tv = null;
    target.order_amount_tv = null;
    target.trade_num_tv = null;
    target.num_tv = null;
    target.money_tv = null;
    target.trade_rv = null;
    target.empty_rl = null;
    target.empty_iv = null;
    target.empty_tv = null;

    // Detaching each listener drops its reference to the activity, and nulling the field leaves
    // this binding holding no views.
    view7f0a0343.setOnClickListener(null);
    view7f0a0343 = null;
    view7f0a0193.setOnClickListener(null);
    view7f0a0193 = null;
    view7f0a083f.setOnClickListener(null);
    view7f0a083f = null;
    view7f0a07af.setOnClickListener(null);
    view7f0a07af = null;
    view7f0a0489.setOnClickListener(null);
    view7f0a0489 = null;
    view7f0a0425.setOnClickListener(null);
    view7f0a0425 = null;
  }
}
