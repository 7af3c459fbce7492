/*
 * Finds the activity's views under a root view, stores them in its fields and sends clicks on the
 * title, publish and back views to the activity's single onClick through
 * DebouncingOnClickListener. The one-argument constructor uses the window's decor view as that
 * root. unbind clears the fields and removes the listeners, and it can succeed only once.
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

public class StoreDevelopActivity_ViewBinding implements Unbinder {
  private StoreDevelopActivity target;

  private View titleTvView;

  private View rightTvView;

  private View leftIvView;

  public StoreDevelopActivity_ViewBinding(StoreDevelopActivity target) {
    // The decor view holds the content only after the layout is set, so binding has to follow
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public StoreDevelopActivity_ViewBinding(final StoreDevelopActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing; the text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.title_tv, "field 'title_tv' and method 'onClick'");
    target.title_tv = Utils.castView(view, R.id.title_tv, "field 'title_tv'", TextView.class);
    titleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.rv_develop = Utils.findRequiredViewAsType(source, R.id.rv_develop, "field 'rv_develop'", RecyclerView.class);
    target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
    target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
    // left_iv has no field, only a listener, so the view is kept just so unbind can clear it.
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
    StoreDevelopActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;
    target.srl = null;
    target.rv_develop = null;
    target.empty_rl = null;
    target.empty_iv = null;
    target.empty_tv = null;

    // Removing the listeners stops the views from holding the activity through target.
    titleTvView.setOnClickListener(null);
    titleTvView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
  }
}
