/*
 * Connects `ServiceOrderScanFragment`'s view fields to the views in its layout and sends clicks on
 * the two date fields to its `onClick`. The constructor fills every field and attaches the
 * listeners. `unbind` nulls the fields and detaches the listeners, and it can run only once,
 * because a second call throws.
 */
package com.lanreren.fmstore.fragment;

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

public class ServiceOrderScanFragment_ViewBinding implements Unbinder {
  /**
   * `target` stays set until `unbind`; null marks the bindings as already cleared.
   */
  private ServiceOrderScanFragment target;

  /**
   * These keep the clickable views so `unbind` can detach their listeners after the fragment's own
   * fields are nulled.
   */
  private View startTvView;
  private View endTvView;

  public ServiceOrderScanFragment_ViewBinding(final ServiceOrderScanFragment target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is absent from `source` or has the wrong type; the
    // quoted text names the field in that error.
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.rv_order = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rv_order'", RecyclerView.class);
    target.record_tv = Utils.findRequiredViewAsType(source, R.id.record_tv, "field 'record_tv'", TextView.class);
    target.order_amount_tv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'order_amount_tv'", TextView.class);
    View view;
    // The view is looked up once and serves both as the field value and as the click source.
    view = Utils.findRequiredView(source, R.id.start_tv, "field 'start_tv' and method 'onClick'");
    target.start_tv = Utils.castView(view, R.id.start_tv, "field 'start_tv'", TextView.class);
    startTvView = view;
    // `DebouncingOnClickListener` ignores a click that arrives before the previous one has been
    // handled, so a double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_tv, "field 'end_tv' and method 'onClick'");
    target.end_tv = Utils.castView(view, R.id.end_tv, "field 'end_tv'", TextView.class);
    endTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
    target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceOrderScanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is why the fragment's response callbacks check each view for null
    // before using it.
    target.srl = null;
    target.rv_order = null;
    target.record_tv = null;
    target.order_amount_tv = null;
    target.start_tv = null;
    target.end_tv = null;
    target.empty_rl = null;
    target.empty_iv = null;
    target.empty_tv = null;

    // Removing the listeners drops their reference to the fragment.
    startTvView.setOnClickListener(null);
    startTvView = null;
    endTvView.setOnClickListener(null);
    endTvView = null;
  }
}
