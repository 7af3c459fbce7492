/*
 * Connects AddStoreAlbumActivity to its layout: the constructor looks up each required view by id
 * and stores it in the activity's matching field. It also attaches debounced click listeners to
 * the back and confirm views, and both forward to the activity's onClick. The one-argument
 * constructor uses the window's decor view as the lookup root. unbind reverses all of this by
 * nulling the fields and detaching both listeners.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class AddStoreAlbumActivity_ViewBinding implements Unbinder {
  private AddStoreAlbumActivity target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View viewLeftIv;

  private View viewTvSure;

  @UiThread
  public AddStoreAlbumActivity_ViewBinding(AddStoreAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddStoreAlbumActivity_ViewBinding(final AddStoreAlbumActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required and typed to the field's class, so a missing id stops the binding
    // instead of leaving a null field.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.sub_title_tv = Utils.findRequiredViewAsType(source, R.id.sub_title_tv, "field 'sub_title_tv'", TextView.class);
    target.et_add_name = Utils.findRequiredViewAsType(source, R.id.et_add_name, "field 'et_add_name'", EditText.class);
    target.add_name_rl = Utils.findRequiredViewAsType(source, R.id.add_name_rl, "field 'add_name_rl'", RelativeLayout.class);
    target.rv_imgs = Utils.findRequiredViewAsType(source, R.id.rv_imgs, "field 'rv_imgs'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    viewLeftIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddStoreAlbumActivity target = this.target;
    // A second unbind call throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.sub_title_tv = null;
    target.et_add_name = null;
    target.add_name_rl = null;
    target.rv_imgs = null;

    viewLeftIv.setOnClickListener(null);
    viewLeftIv = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
  }
}
