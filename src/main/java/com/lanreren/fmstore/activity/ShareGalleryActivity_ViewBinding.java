/*
 * Binds ShareGalleryActivity's views in ButterKnife style. It looks up the required views under a
 * root view, assigns them to the activity's fields, and routes taps on left_iv and right_tv to the
 * activity's onClick. The two clickable views are kept here so that unbind can detach their
 * listeners. unbind clears every field and listener.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.gallery.SpeedRecyclerView;

public class ShareGalleryActivity_ViewBinding implements Unbinder {
  private ShareGalleryActivity target;

  private View leftIvView;
  private View rightTvView;

  public ShareGalleryActivity_ViewBinding(ShareGalleryActivity target) {
    // Uses the window's decor view as the root, so the layout must already be inflated. Otherwise
    // findRequiredView throws for the missing ids.
    this(target, target.getWindow().getDecorView());
  }

  public ShareGalleryActivity_ViewBinding(final ShareGalleryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    leftIvView = view;
    // DebouncingOnClickListener ignores further taps until the main thread re-enables it, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SpeedRecyclerView.class);
  }

  @Override
  public void unbind() {
    ShareGalleryActivity target = this.target;
    // target is nulled before anything else is cleared, so a second unbind call throws instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_iv = null;
    target.title_tv = null;
    target.right_tv = null;
    target.recyclerView = null;

    leftIvView.setOnClickListener(null);
    leftIvView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
  }
}
