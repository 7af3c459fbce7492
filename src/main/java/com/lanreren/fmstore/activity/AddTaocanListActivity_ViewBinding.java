/*
 * Binds AddTaocanListActivity's title, right_tv and recyclerView fields from the window. Clicks on
 * right_tv, left_iv and done_tv are sent to the activity's onClick. References to those three
 * views are kept, so unbind can null the fields and detach the listeners. unbind may run once.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class AddTaocanListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which lets a second unbind be detected.
   */
  private AddTaocanListActivity target;

  private View rightTvView;

  private View leftIvView;

  private View doneTvView;

  public AddTaocanListActivity_ViewBinding(AddTaocanListActivity target) {
    // The decor view is searched, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddTaocanListActivity_ViewBinding(final AddTaocanListActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // A lookup that fails throws an exception naming 'right_tv', so a layout without this id stops
    // construction.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // left_iv and done_tv feed only onClick and have no activity field, so only these locals let
    // unbind remove their listeners.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.done_tv, "method 'onClick'");
    doneTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddTaocanListActivity target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;
    target.recyclerView = null;

    // Detaching the listeners drops the captured activity reference held by each view.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    doneTvView.setOnClickListener(null);
    doneTvView = null;
  }
}
