/*
 * Connects a ProfitStatisticsActivity to its layout. The constructor looks up each required view
 * by id, stores it in the activity's fields, and sends clicks from eight of those views to the
 * activity's single onClick method. Views that carry a click handler are also kept in this
 * object's own fields, so that unbind can detach their listeners later. Every lookup is required,
 * so the layout must already contain all sixteen ids when binding runs. unbind may run only once;
 * afterwards the activity's view fields are null.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class ProfitStatisticsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private ProfitStatisticsActivity target;

  /**
   * These fields hold the clickable views whose listeners call target.onClick. They exist only so
   * unbind can remove those listeners.
   */
  private View view7f0a0343;

  private View view7f0a083f;

  private View view7f0a07af;

  private View view7f0a0081;

  private View view7f0a021c;

  private View view7f0a031b;

  private View view7f0a026a;

  private View view7f0a0426;

  /**
   * The window's decor view is the search root, so ids are found anywhere in the window's content.
   * The content view must already be set, or the required lookups throw.
   */
  public ProfitStatisticsActivity_ViewBinding(ProfitStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id. A missing id or a view of the wrong type makes the
   * Utils lookup throw, and the quoted description names the field or method in the error message.
   */
  public ProfitStatisticsActivity_ViewBinding(final ProfitStatisticsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. It holds the found view long enough to cast it into the
    // activity field, keep it here and attach the listener.
    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    view7f0a0343 = view;
    // All eight listeners forward to the same onClick, so the activity tells the views apart by
    // id. The debouncing base class ignores clicks that arrive before its re-enable step, posted
    // to the main thread, has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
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
    view = Utils.findRequiredView(source, R.id.all_tv, "field 'all_tv' and method 'onClick'");
    target.all_tv = Utils.castView(view, R.id.all_tv, "field 'all_tv'", TextView.class);
    view7f0a0081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fenrun_tv, "field 'fenrun_tv' and method 'onClick'");
    target.fenrun_tv = Utils.castView(view, R.id.fenrun_tv, "field 'fenrun_tv'", TextView.class);
    view7f0a021c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jj_butie_tv, "field 'jj_butie_tv' and method 'onClick'");
    target.jj_butie_tv = Utils.castView(view, R.id.jj_butie_tv, "field 'jj_butie_tv'", TextView.class);
    view7f0a031b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hd_butie_tv, "field 'hd_butie_tv' and method 'onClick'");
    target.hd_butie_tv = Utils.castView(view, R.id.hd_butie_tv, "field 'hd_butie_tv'", TextView.class);
    view7f0a026a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // record_tv and order_amount_tv have no click handler, so they are only assigned and get no
    // listener field here.
    target.record_tv = Utils.findRequiredViewAsType(source, R.id.record_tv, "field 'record_tv'", TextView.class);
    target.order_amount_tv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'order_amount_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.money_tv, "field 'money_tv' and method 'onClick'");
    target.money_tv = Utils.castView(view, R.id.money_tv, "field 'money_tv'", TextView.class);
    view7f0a0426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list and the three empty-state views are display-only and need nothing detached in
    // unbind.
    target.profit_rv = Utils.findRequiredViewAsType(source, R.id.profit_rv, "field 'profit_rv'", RecyclerView.class);
    target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
    target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local and this.target is cleared before any other work. A second call
    // therefore finds null and throws instead of nulling fields again.
    ProfitStatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any use of these activity fields hits null, so the activity must not touch
    // its views once unbound.
    target.title_tv = null;
    target.left_iv = null;
    target.srl = null;
    target.tv_startDate = null;
    target.tv_endDate = null;
    target.all_tv = null;
    target.fenrun_tv = null;
    target.jj_butie_tv = null;
    target.hd_butie_tv = null;
    target.record_tv = null;
    target.order_amount_tv = null;
    target.money_tv = null;
    target.profit_rv = null;
    target.empty_rl = null;
    target.empty_iv = null;
    target.empty_tv = null;

    // Each anonymous listener captures target. Removing the listeners means the views no longer
    // hold a reference to the activity.
    view7f0a0343.setOnClickListener(null);
    view7f0a0343 = null;
    view7f0a083f.setOnClickListener(null);
    view7f0a083f = null;
    view7f0a07af.setOnClickListener(null);
    view7f0a07af = null;
    view7f0a0081.setOnClickListener(null);
    view7f0a0081 = null;
    view7f0a021c.setOnClickListener(null);
    view7f0a021c = null;
    view7f0a031b.setOnClickListener(null);
    view7f0a031b = null;
    view7f0a026a.setOnClickListener(null);
    view7f0a026a = null;
    view7f0a0426.setOnClickListener(null);
    view7f0a0426 = null;
  }
}
