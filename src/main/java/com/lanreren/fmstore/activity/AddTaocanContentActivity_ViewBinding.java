/*
 * Binds AddTaocanContentActivity's views from the window and sends clicks on right_tv,
 * add_caipin_tv and left_iv to the activity's onClick. The constructor fills the activity's view
 * fields and keeps its own references to the three clickable views. unbind later nulls those
 * fields and detaches the listeners. The layout must already be set when this is built, and unbind
 * may run only once.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class AddTaocanContentActivity_ViewBinding implements Unbinder {
  /**
   * This is non-null from construction until unbind, and unbind uses null here to detect a second
   * call.
   */
  private AddTaocanContentActivity target;

  private View rightTvView;

  private View addCaipinTvView;

  private View leftIvView;

  public AddTaocanContentActivity_ViewBinding(AddTaocanContentActivity target) {
    // Searching the decor view covers the whole window, so the activity's content view has to be
    // set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddTaocanContentActivity_ViewBinding(final AddTaocanContentActivity target,
      View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // right_tv is both a field and a click source, so it is looked up once, cast for the field and
    // kept in rightTvView for unbind.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    rightTvView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the previous click
    // is re-enabled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_caipin_tv, "field 'add_caipin_tv' and method 'onClick'");
    target.add_caipin_tv = Utils.castView(view, R.id.add_caipin_tv, "field 'add_caipin_tv'", TextView.class);
    addCaipinTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    // left_iv has no field in the activity, so the reference kept in leftIvView is the only way
    // unbind can reach it.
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
    AddTaocanContentActivity target = this.target;
    // A second unbind fails here instead of dereferencing views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;
    target.add_caipin_tv = null;
    target.rv_content = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    addCaipinTvView.setOnClickListener(null);
    addCaipinTvView = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
  }
}
