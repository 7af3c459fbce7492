/*
 * Connects GoodsManageActivity's annotated fields to views found in a source view, and sends
 * clicks on the title, back and add views to its onClick. unbind reverses this by clearing the
 * fields and listeners. It can run only once.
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

public class GoodsManageActivity_ViewBinding implements Unbinder {
  private GoodsManageActivity target;

  /**
   * This field and the next two keep the three clickable views so unbind can remove their
   * listeners.
   */
  private View view2131363657;

  private View view2131362627;

  private View view2131363191;

  public GoodsManageActivity_ViewBinding(GoodsManageActivity target) {
    // Uses the window's decor view as the root when looking up views.
    this(target, target.getWindow().getDecorView());
  }

  public GoodsManageActivity_ViewBinding(final GoodsManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an error naming this field if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.title_tv, "field 'title_tv' and method 'onClick'");
    target.title_tv = Utils.castView(view, R.id.title_tv, "field 'title_tv'", TextView.class);
    view2131363657 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so one tap
    // opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    view2131362627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'right_iv' and method 'onClick'");
    target.right_iv = Utils.castView(view, R.id.right_iv, "field 'right_iv'", ImageView.class);
    view2131363191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get no listener, so they are only looked up and cast.
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.lv_goods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lv_goods'", RecyclerView.class);
    target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
    target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsManageActivity target = this.target;
    // A second unbind fails here because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.right_iv = null;
    target.srl = null;
    target.lv_goods = null;
    target.empty_rl = null;
    target.empty_iv = null;
    target.empty_tv = null;

    // Removing the listeners stops them from holding a reference to the activity.
    view2131363657.setOnClickListener(null);
    view2131363657 = null;
    view2131362627.setOnClickListener(null);
    view2131362627 = null;
    view2131363191.setOnClickListener(null);
    view2131363191 = null;
  }
}
