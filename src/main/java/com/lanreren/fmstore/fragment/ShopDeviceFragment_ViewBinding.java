/*
 * Binds the device list fragment's refresh layout, recycler view and empty-state views into its
 * fields, and clears them again on unbind.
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

public class ShopDeviceFragment_ViewBinding implements Unbinder {
  private ShopDeviceFragment target;

  public ShopDeviceFragment_ViewBinding(ShopDeviceFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view type differs, so the layout must contain
    // all five views.
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.rv_device = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rv_device'", RecyclerView.class);
    target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
    target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopDeviceFragment target = this.target;
    // Clearing target first makes a repeated unbind throw. After unbind the fragment's view fields
    // are null, which is why its request callbacks check srl and empty_rl for null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl = null;
    target.rv_device = null;
    target.empty_rl = null;
    target.empty_iv = null;
    target.empty_tv = null;
  }
}
