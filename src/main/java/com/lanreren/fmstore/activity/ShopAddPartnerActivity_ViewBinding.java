/*
 * Connects ShopAddPartnerActivity's view fields and click handler to its layout. Each view is
 * looked up under a root view, cast and stored in the target's field. Lookups use
 * Utils.findRequiredView, which throws when a view is missing, so every bound id must exist in the
 * layout. right_tv, tv_add, left_iv and search_rl each get a DebouncingOnClickListener that
 * forwards to target.onClick. unbind nulls the target's fields, detaches all four listeners and
 * may run only once.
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

public class ShopAddPartnerActivity_ViewBinding implements Unbinder {
  private ShopAddPartnerActivity target;

  /**
   * These view fields exist only so unbind can remove the click listeners attached in the
   * constructor.
   */
  private View view2131363197;

  private View view2131363714;

  private View view2131362627;

  private View view2131363382;

  public ShopAddPartnerActivity_ViewBinding(ShopAddPartnerActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ShopAddPartnerActivity_ViewBinding(final ShopAddPartnerActivity target, View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    view2131363197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'onClick'");
    target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", TextView.class);
    view2131363714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.rv_partner = Utils.findRequiredViewAsType(source, R.id.rv_partner, "field 'rv_partner'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    view2131362627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_rl, "method 'onClick'");
    view2131363382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopAddPartnerActivity target = this.target;
    // A second call fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;
    target.tv_add = null;
    target.srl = null;
    target.rv_partner = null;

    view2131363197.setOnClickListener(null);
    view2131363197 = null;
    view2131363714.setOnClickListener(null);
    view2131363714 = null;
    view2131362627.setOnClickListener(null);
    view2131362627 = null;
    view2131363382.setOnClickListener(null);
    view2131363382 = null;
  }
}
