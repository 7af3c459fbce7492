/*
 * Binds the coupon-tag screen's views onto the target activity. It looks up the title text, the
 * confirm text and the tag list under a given root view and stores them in the activity's fields.
 * The confirm text and the back icon get click listeners that forward to the activity's onClick.
 * Those two views are kept so that unbind can remove their listeners and clear the fields.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class AddCouponTagActivity_ViewBinding implements Unbinder {
  private AddCouponTagActivity target;

  private View viewTvSure;

  private View viewLeftIv;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  public AddCouponTagActivity_ViewBinding(AddCouponTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCouponTagActivity_ViewBinding(final AddCouponTagActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    viewTvSure = view;
    // The debouncing listener filters out rapid repeat clicks before doClick forwards the view to
    // the activity, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tag_rv = Utils.findRequiredViewAsType(source, R.id.tag_rv, "field 'tag_rv'", RecyclerView.class);
    // The back icon only gets a click handler; no activity field is assigned for it.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    viewLeftIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AddCouponTagActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of touching views that
    // were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.tv_sure = null;
    target.tag_rv = null;

    // Removing the listeners drops the anonymous listeners' references to the activity along with
    // the stored views.
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewLeftIv.setOnClickListener(null);
    viewLeftIv = null;
  }
}
