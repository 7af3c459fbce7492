/*
 * Binds MyTeamActivity's six view fields by id and forwards left_iv clicks to target.onClick
 * through a debouncing listener. unbind clears those fields and removes the listener kept in
 * view7f0a0343. Because unbind nulls target first, a second call throws IllegalStateException.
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

public class MyTeamActivity_ViewBinding implements Unbinder {
  private MyTeamActivity target;

  private View view7f0a0343;

  public MyTeamActivity_ViewBinding(MyTeamActivity target) {
    // Uses the window's decor view as the search root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MyTeamActivity_ViewBinding(final MyTeamActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // contain all six views.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.rv_team = Utils.findRequiredViewAsType(source, R.id.rv_team, "field 'rv_team'", RecyclerView.class);
    target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
    target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
    // left_iv has no field; it is kept in view7f0a0343 only so unbind can detach its listener.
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
    MyTeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.srl = null;
    target.rv_team = null;
    target.empty_rl = null;
    target.empty_iv = null;
    target.empty_tv = null;

    view7f0a0343.setOnClickListener(null);
    view7f0a0343 = null;
  }
}
