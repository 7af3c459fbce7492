/*
 * Connects CateListActivity's two annotated view fields and its back-button handler to views in
 * the layout, and releases them again in unbind.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class CateListActivity_ViewBinding implements Unbinder {
  private CateListActivity target;

  private View view7f0a0343;

  public CateListActivity_ViewBinding(CateListActivity target) {
    // Uses the window's decor view as the root for all lookups, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CateListActivity_ViewBinding(final CateListActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.rv_cate = Utils.findRequiredViewAsType(source, R.id.rv_cate, "field 'rv_cate'", RecyclerView.class);
    // left_iv only gets a click handler; no field holds it. The debouncing listener drops a repeat
    // click that arrives in quick succession.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    view7f0a0343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CateListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.rv_cate = null;

    // Removing the listener stops the view from holding the activity through the forwarding
    // callback.
    view7f0a0343.setOnClickListener(null);
    view7f0a0343 = null;
  }
}
