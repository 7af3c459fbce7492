/*
 * Connects ShopAddActivity to its layout. The constructor finds the title, the refresh layout and
 * the list under the given root and stores them in the activity's fields. It then sends clicks on
 * the back icon and the add button to the activity's onClick. unbind nulls those fields and
 * detaches both listeners, and it may be called only once.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class ShopAddActivity_ViewBinding implements Unbinder {
  private ShopAddActivity target;

  private View leftIvView;

  private View tvAddView;

  public ShopAddActivity_ViewBinding(ShopAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShopAddActivity_ViewBinding(final ShopAddActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.rv_shop = Utils.findRequiredViewAsType(source, R.id.rv_shop, "field 'rv_shop'", RecyclerView.class);
    // The back icon and the add button are looked up only for their click listeners, since the
    // activity declares no fields for them. Both views are kept here so that unbind can detach
    // them.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopAddActivity target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.srl = null;
    target.rv_shop = null;

    leftIvView.setOnClickListener(null);
    leftIvView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
