/*
 * Connects StoreAlbumActivity's title, add icon, refresh layout and grid fields to its layout, and
 * routes clicks on the back and add icons to the activity's onClick. The constructor finds each
 * view by id under the given root, casts it and stores it. Clicks are wrapped in debounced
 * listeners. unbind nulls the four fields, detaches both listeners and throws if called twice.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class StoreAlbumActivity_ViewBinding implements Unbinder {
  private StoreAlbumActivity target;

  private View view2131363191;

  private View view2131362627;

  public StoreAlbumActivity_ViewBinding(StoreAlbumActivity target) {
    // Views are looked up under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public StoreAlbumActivity_ViewBinding(final StoreAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'right_iv' and method 'onClick'");
    target.right_iv = Utils.castView(view, R.id.right_iv, "field 'right_iv'", ImageView.class);
    view2131363191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.rv_alnum = Utils.findRequiredViewAsType(source, R.id.rv_alnum, "field 'rv_alnum'", RecyclerView.class);
    // The back icon has a click method but no field. It is kept only in this binding so that
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    view2131362627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreAlbumActivity target = this.target;
    // The first unbind clears target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_iv = null;
    target.srl = null;
    target.rv_alnum = null;

    view2131363191.setOnClickListener(null);
    view2131363191 = null;
    view2131362627.setOnClickListener(null);
    view2131362627 = null;
  }
}
