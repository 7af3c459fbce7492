/*
 * Binds CashFragment's view fields to views found by id under source, and routes clicks on eight
 * views to the fragment's onClick. The constructor looks up each view, casts it where the field is
 * typed, and installs a DebouncingOnClickListener that forwards to target.onClick. The eight
 * clickable views are also stored in this object so unbind can detach their listeners. unbind
 * clears the fragment's view fields and this object's references; a second call throws
 * IllegalStateException.
 */
package com.lanreren.fmstore.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class CashFragment_ViewBinding implements Unbinder {
  private CashFragment target;

  /**
   * Kept only so unbind can remove listeners. Four of these (dateRl, tagRl, filterRl and searchIv)
   * have no matching field on the fragment.
   */
  private View fast1View;
  private View fast2View;
  private View fast3View;
  private View dataRlView;
  private View dateRlView;
  private View tagRlView;
  private View filterRlView;
  private View searchIvView;

  /**
   * Each required lookup fails with an exception if the id is absent under source or the view has
   * the wrong type. The quoted description names the field or method in that error.
   */
  public CashFragment_ViewBinding(final CashFragment target, View source) {
    this.target = target;

    View view;
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.date_tv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'date_tv'", TextView.class);
    target.date_iv = Utils.findRequiredViewAsType(source, R.id.date_iv, "field 'date_iv'", ImageView.class);
    target.tag_iv = Utils.findRequiredViewAsType(source, R.id.tag_iv, "field 'tag_iv'", ImageView.class);
    target.filter_iv = Utils.findRequiredViewAsType(source, R.id.filter_iv, "field 'filter_iv'", ImageView.class);
    // Fetched untyped first and then cast, because the same view must both fill the fragment field
    // and receive the click listener.
    view = Utils.findRequiredView(source, R.id.fast1_tv, "field 'fast1_tv' and method 'onClick'");
    target.fast1_tv = Utils.castView(view, R.id.fast1_tv, "field 'fast1_tv'", TextView.class);
    fast1View = view;
    // The debouncing listener ignores a click that follows too closely on a previous one, then
    // calls doClick, which forwards the tapped view to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fast2_tv, "field 'fast2_tv' and method 'onClick'");
    target.fast2_tv = Utils.castView(view, R.id.fast2_tv, "field 'fast2_tv'", TextView.class);
    fast2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fast3_tv, "field 'fast3_tv' and method 'onClick'");
    target.fast3_tv = Utils.castView(view, R.id.fast3_tv, "field 'fast3_tv'", TextView.class);
    fast3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.record_tv = Utils.findRequiredViewAsType(source, R.id.record_tv, "field 'record_tv'", TextView.class);
    target.order_amount_tv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'order_amount_tv'", TextView.class);
    // type_line stays a plain View, so it needs no cast.
    target.type_line = Utils.findRequiredView(source, R.id.type_line, "field 'type_line'");
    target.search_ll = Utils.findRequiredViewAsType(source, R.id.search_ll, "field 'search_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.data_rl, "field 'data_rl' and method 'onClick'");
    target.data_rl = Utils.castView(view, R.id.data_rl, "field 'data_rl'", RelativeLayout.class);
    dataRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
    target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
    target.cash_rv = Utils.findRequiredViewAsType(source, R.id.cash_rv, "field 'cash_rv'", RecyclerView.class);
    // Only the listener is wired here, since the fragment has no field for this view; the
    // reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.date_rl, "method 'onClick'");
    dateRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tag_rl, "method 'onClick'");
    tagRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_rl, "method 'onClick'");
    filterRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_iv, "method 'onClick'");
    searchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local variable so the fragment's fields can still be cleared after this.target
    // is set to null.
    CashFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call fails the check above.
    this.target = null;

    // Nulling the fields means the fragment no longer holds references to the bound views.
    target.srl = null;
    target.date_tv = null;
    target.date_iv = null;
    target.tag_iv = null;
    target.filter_iv = null;
    target.fast1_tv = null;
    target.fast2_tv = null;
    target.fast3_tv = null;
    target.record_tv = null;
    target.order_amount_tv = null;
    target.type_line = null;
    target.search_ll = null;
    target.data_rl = null;
    target.empty_rl = null;
    target.empty_iv = null;
    target.empty_tv = null;
    target.cash_rv = null;

    // Removing each listener drops that listener's captured reference to the fragment.
    fast1View.setOnClickListener(null);
    fast1View = null;
    fast2View.setOnClickListener(null);
    fast2View = null;
    fast3View.setOnClickListener(null);
    fast3View = null;
    dataRlView.setOnClickListener(null);
    dataRlView = null;
    dateRlView.setOnClickListener(null);
    dateRlView = null;
    tagRlView.setOnClickListener(null);
    tagRlView = null;
    filterRlView.setOnClickListener(null);
    filterRlView = null;
    searchIvView.setOnClickListener(null);
    searchIvView = null;
  }
}
