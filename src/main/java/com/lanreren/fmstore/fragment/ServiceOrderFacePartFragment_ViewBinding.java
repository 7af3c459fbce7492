/*
 * Assigns ServiceOrderFacePartFragment's seven annotated view fields from the inflated layout and
 * clears them on unbind. Each lookup is required and typed, failing with a message that names the
 * field when an id is absent or belongs to another class. No click listeners are set, so unbind
 * only nulls fields, and a second unbind call throws IllegalStateException.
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

public class ServiceOrderFacePartFragment_ViewBinding implements Unbinder {
  private ServiceOrderFacePartFragment target;

  public ServiceOrderFacePartFragment_ViewBinding(ServiceOrderFacePartFragment target,
      View source) {
    this.target = target;

    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.order_part_rv = Utils.findRequiredViewAsType(source, R.id.order_part_rv, "field 'order_part_rv'", RecyclerView.class);
    target.record_tv = Utils.findRequiredViewAsType(source, R.id.record_tv, "field 'record_tv'", TextView.class);
    target.order_amount_tv = Utils.findRequiredViewAsType(source, R.id.order_amount_tv, "field 'order_amount_tv'", TextView.class);
    // The empty layout, its image and its text are bound here so that initView can fill them
    // before any data arrives.
    target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
    target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceOrderFacePartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's null checks on srl, record_tv, order_amount_tv and empty_rl stop
    // late request callbacks from touching released views.
    target.srl = null;
    target.order_part_rv = null;
    target.record_tv = null;
    target.order_amount_tv = null;
    target.empty_rl = null;
    target.empty_iv = null;
    target.empty_tv = null;
  }
}
