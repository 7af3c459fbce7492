/*
 * Connects PerfectShopResultActivity's annotated fields and click handler to its layout through
 * ButterKnife's runtime helpers. The constructor looks up each required view, assigns the fields,
 * and routes clicks on right_tv, confirm_tv and left_iv to target.onClick through debouncing
 * listeners. unbind nulls every field, detaches the three listeners and clears target, so any
 * later call throws.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class PerfectShopResultActivity_ViewBinding implements Unbinder {
  private PerfectShopResultActivity target;

  private View rightTvView;

  private View confirmTvView;

  private View leftIvView;

  public PerfectShopResultActivity_ViewBinding(PerfectShopResultActivity target) {
    // Uses the decor view as the lookup root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PerfectShopResultActivity_ViewBinding(final PerfectShopResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // right_tv is both a field and a click source, so the view is found once, cast for the field
    // and kept for listener removal.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_result = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'iv_result'", ImageView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.ll_reason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'll_reason'", LinearLayout.class);
    target.tv_fail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tv_fail'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm_tv, "field 'confirm_tv' and method 'onClick'");
    target.confirm_tv = Utils.castView(view, R.id.confirm_tv, "field 'confirm_tv'", TextView.class);
    confirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // left_iv gets only a click listener here; the activity declares no field for it.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PerfectShopResultActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;
    target.iv_result = null;
    target.tv_result = null;
    target.ll_reason = null;
    target.tv_fail = null;
    target.tv_reason = null;
    target.confirm_tv = null;

    rightTvView.setOnClickListener(null);
    rightTvView = null;
    confirmTvView.setOnClickListener(null);
    confirmTvView = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
  }
}
