/*
 * Binds ApplyResultActivity's seven view fields from the window. Clicks on commit_tv and left_iv
 * are sent to the activity's onClick. The constructor keeps references to those two views so
 * unbind can clear the activity's fields and detach the listeners. The layout must already be set,
 * and unbind runs at most once.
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

public class ApplyResultActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and unbind checks that null to detect a repeat call.
   */
  private ApplyResultActivity target;

  private View commitTvView;

  private View leftIvView;

  public ApplyResultActivity_ViewBinding(ApplyResultActivity target) {
    // The whole window is searched, so this requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  public ApplyResultActivity_ViewBinding(final ApplyResultActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.iv_result = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'iv_result'", ImageView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
    target.ll_reason = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'll_reason'", LinearLayout.class);
    target.tv_fail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tv_fail'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    // commit_tv is a field and a click source, so it is found once, cast for the field and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.commit_tv, "field 'commit_tv' and method 'onClick'");
    target.commit_tv = Utils.castView(view, R.id.commit_tv, "field 'commit_tv'", TextView.class);
    commitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // left_iv has no field, so leftIvView is the only reference unbind can use to remove its
    // listener.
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
    ApplyResultActivity target = this.target;
    // A second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.iv_result = null;
    target.tv_result = null;
    target.ll_reason = null;
    target.tv_fail = null;
    target.tv_reason = null;
    target.commit_tv = null;

    // Each listener captures the activity, so removing them keeps the views from holding it.
    commitTvView.setOnClickListener(null);
    commitTvView = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
  }
}
