/*
 * Looks up ViewPageInterPicActivity's pager and save icon by id and routes clicks on save_iv and
 * iv_back to its onClick; unbind clears these links.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class ViewPageInterPicActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and the null is also how a repeated unbind is detected.
   */
  private ViewPageInterPicActivity target;

  /**
   * Holds the save icon so its listener can be detached in unbind.
   */
  private View view7f0a0604;

  /**
   * iv_back has no activity field, so this binder keeps the only reference used to remove its
   * listener.
   */
  private View view7f0a02bf;

  public ViewPageInterPicActivity_ViewBinding(ViewPageInterPicActivity target) {
    // The window's decor view is the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ViewPageInterPicActivity_ViewBinding(final ViewPageInterPicActivity target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks vp_images or it is not a ViewPager.
    target.vp_images = Utils.findRequiredViewAsType(source, R.id.vp_images, "field 'vp_images'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.save_iv, "field 'save_iv' and method 'onClick'");
    target.save_iv = Utils.castView(view, R.id.save_iv, "field 'save_iv'", ImageView.class);
    view7f0a0604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the click handler is wired for iv_back, because the activity declares no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0a02bf = view;
    // Debouncing keeps a quick double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ViewPageInterPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_images = null;
    target.save_iv = null;

    // Each stored view loses its listener before the reference is dropped.
    view7f0a0604.setOnClickListener(null);
    view7f0a0604 = null;
    view7f0a02bf.setOnClickListener(null);
    view7f0a02bf = null;
  }
}
