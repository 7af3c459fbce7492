/*
 * Binds the activity's annotated view fields by id from a root view and routes clicks on its seven
 * clickable views to the activity's single onClick, which switches on the view id. The
 * one-argument constructor uses the window's decor view as the root. Each clickable view is also
 * kept here so unbind can detach its listener; unbind then clears every field, and a second call
 * throws IllegalStateException.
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

public class ProfitDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding already released.
   */
  private ProfitDetailActivity target;

  /**
   * Kept only so unbind can remove the listener attached in the constructor.
   */
  private View leftIvView;
  private View tvStartDateView;
  private View tvEndDateView;
  private View allTvView;
  private View fenrunTvView;
  private View jjButieTvView;
  private View hdButieTvView;

  /**
   * Uses the decor view, so the activity's layout must already be set when this runs.
   */
  public ProfitDetailActivity_ViewBinding(ProfitDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProfitDetailActivity_ViewBinding(final ProfitDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every listed
    // view must exist in the layout.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    leftIvView = view;
    // The debouncing listener filters rapid repeat clicks, then forwards the clicked view to the
    // shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_startDate, "field 'tv_startDate' and method 'onClick'");
    target.tv_startDate = Utils.castView(view, R.id.tv_startDate, "field 'tv_startDate'", TextView.class);
    tvStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_endDate, "field 'tv_endDate' and method 'onClick'");
    target.tv_endDate = Utils.castView(view, R.id.tv_endDate, "field 'tv_endDate'", TextView.class);
    tvEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_tv, "field 'all_tv' and method 'onClick'");
    target.all_tv = Utils.castView(view, R.id.all_tv, "field 'all_tv'", TextView.class);
    allTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fenrun_tv, "field 'fenrun_tv' and method 'onClick'");
    target.fenrun_tv = Utils.castView(view, R.id.fenrun_tv, "field 'fenrun_tv'", TextView.class);
    fenrunTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jj_butie_tv, "field 'jj_butie_tv' and method 'onClick'");
    target.jj_butie_tv = Utils.castView(view, R.id.jj_butie_tv, "field 'jj_butie_tv'", TextView.class);
    jjButieTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hd_butie_tv, "field 'hd_butie_tv' and method 'onClick'");
    target.hd_butie_tv = Utils.castView(view, R.id.hd_butie_tv, "field 'hd_butie_tv'", TextView.class);
    hdButieTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views need no listener and are found and cast in one step.
    target.record_tv = Utils.findRequiredViewAsType(source, R.id.record_tv, "field 'record_tv'", TextView.class);
    target.order_amount_tv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'order_amount_tv'", TextView.class);
    target.profit_rv = Utils.findRequiredViewAsType(source, R.id.profit_rv, "field 'profit_rv'", RecyclerView.class);
    target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
    target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfitDetailActivity target = this.target;
    // A second unbind fails here instead of touching fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding the views after unbinding.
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
    target.profit_rv = null;
    target.empty_rl = null;
    target.empty_iv = null;
    target.empty_tv = null;

    // Removing the listeners drops the views' references back to the activity through the
    // anonymous listener classes.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    tvStartDateView.setOnClickListener(null);
    tvStartDateView = null;
    tvEndDateView.setOnClickListener(null);
    tvEndDateView = null;
    allTvView.setOnClickListener(null);
    allTvView = null;
    fenrunTvView.setOnClickListener(null);
    fenrunTvView = null;
    jjButieTvView.setOnClickListener(null);
    jjButieTvView = null;
    hdButieTvView.setOnClickListener(null);
    hdButieTvView = null;
  }
}
