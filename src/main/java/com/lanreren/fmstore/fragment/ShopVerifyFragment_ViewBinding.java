/*
 * Connects ShopVerifyFragment's five view fields to the views of an inflated layout by id, and
 * clears those fields again in unbind.
 */
package com.lanreren.fmstore.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class ShopVerifyFragment_ViewBinding implements Unbinder {
  private ShopVerifyFragment target;

  /**
   * Each lookup throws if the id is missing from source or the view is not of the expected class,
   * so a layout change fails at bind time rather than on first use.
   */
  public ShopVerifyFragment_ViewBinding(ShopVerifyFragment target, View source) {
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.rv_reject = Utils.findRequiredViewAsType(source, R.id.rv_reject, "field 'rv_reject'", RecyclerView.class);
    target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
    target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopVerifyFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl = null;
    target.rv_reject = null;
    target.empty_rl = null;
    target.empty_iv = null;
    target.empty_tv = null;
  }
}
