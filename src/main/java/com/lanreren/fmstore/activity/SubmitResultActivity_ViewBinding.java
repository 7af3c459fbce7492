/*
 * Connects a SubmitResultActivity to its layout with ButterKnife. The constructor looks up the
 * required views by id and stores them in the activity's fields. It forwards debounced clicks from
 * right_tv, tv_confirm and left_iv to the activity's onClick. Those three views are kept in this
 * binder so unbind can detach their listeners. unbind also nulls the activity fields and throws if
 * called a second time.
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

public class SubmitResultActivity_ViewBinding implements Unbinder {
  private SubmitResultActivity target;

  private View rightTvView;

  private View tvConfirmView;

  private View leftIvView;

  public SubmitResultActivity_ViewBinding(SubmitResultActivity target) {
    // Searches from the decor view, so the activity's layout must already be inflated when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public SubmitResultActivity_ViewBinding(final SubmitResultActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // findRequiredView throws with the description if right_tv is missing; the same view then gets
    // both the field cast and the click listener.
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
    // tv_confirm is bound even while hidden, since visibility does not affect lookup by id.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tv_confirm' and method 'onClick'");
    target.tv_confirm = Utils.castView(view, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click: the activity has no left_iv field, so this binder keeps the sole
    // reference.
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
    SubmitResultActivity target = this.target;
    // Clearing target before the fields makes any later unbind throw instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;
    target.iv_result = null;
    target.tv_result = null;
    target.ll_reason = null;
    target.tv_fail = null;
    target.tv_reason = null;
    target.tv_confirm = null;

    // The listeners capture target, so removing them prevents these views from keeping the
    // activity alive after unbinding.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
  }
}
