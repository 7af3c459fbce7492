/*
 * Connects ShopHelpActivity to its layout. The constructor finds six views by id, stores them in
 * the activity's fields and wires the back button to the activity's onClick. unbind clears those
 * fields and the listener, and it throws if the bindings were already cleared.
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

public class ShopHelpActivity_ViewBinding implements Unbinder {
  private ShopHelpActivity target;

  /**
   * Keeps the back button view so unbind can remove its click listener.
   */
  private View view7f0a0343;

  public ShopHelpActivity_ViewBinding(ShopHelpActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ShopHelpActivity_ViewBinding(final ShopHelpActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.rv_help = Utils.findRequiredViewAsType(source, R.id.rv_help, "field 'rv_help'", RecyclerView.class);
    target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
    target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    view7f0a0343 = view;
    // The debouncing listener filters rapid repeat clicks before passing the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail at the check above.
    this.target = null;

    target.title_tv = null;
    target.srl = null;
    target.rv_help = null;
    target.empty_rl = null;
    target.empty_iv = null;
    target.empty_tv = null;

    // Removing the listener drops its reference to the activity.
    view7f0a0343.setOnClickListener(null);
    view7f0a0343 = null;
  }
}
