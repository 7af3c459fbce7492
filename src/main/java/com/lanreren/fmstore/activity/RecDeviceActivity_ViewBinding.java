/*
 * Butter Knife binding that looks up each annotated view in the given root and stores it in the
 * activity's fields. left_iv, def_device_iv, select_device_iv and sure_tv all send clicks to the
 * same RecDeviceActivity.onClick. The four clickable views are also kept in fields of this class
 * so that unbind can detach their listeners. unbind clears the activity's view fields and may
 * succeed only once.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class RecDeviceActivity_ViewBinding implements Unbinder {
  private RecDeviceActivity target;

  /**
   * Holds the left_iv view so unbind can remove its listener; the other view-prefixed fields do
   * the same for def_device_iv, select_device_iv and sure_tv.
   */
  private View view7f0a0343;

  private View view7f0a0177;

  private View view7f0a0643;

  private View view7f0a06ef;

  public RecDeviceActivity_ViewBinding(RecDeviceActivity target) {
    // Uses the window's decor view as the root, so every bound id must exist somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public RecDeviceActivity_ViewBinding(final RecDeviceActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type throws an exception whose message names the field.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    view7f0a0343 = view;
    // Butter Knife's debouncing listener ignores further clicks until the current one has been
    // handled, then passes the clicked view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.def_device_iv, "field 'def_device_iv' and method 'onClick'");
    target.def_device_iv = Utils.castView(view, R.id.def_device_iv, "field 'def_device_iv'", ImageView.class);
    view7f0a0177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_device_iv, "field 'select_device_iv' and method 'onClick'");
    target.select_device_iv = Utils.castView(view, R.id.select_device_iv, "field 'select_device_iv'", ImageView.class);
    view7f0a0643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.selected_tag_rv = Utils.findRequiredViewAsType(source, R.id.selected_tag_rv, "field 'selected_tag_rv'", RecyclerView.class);
    target.select_tag_rv = Utils.findRequiredViewAsType(source, R.id.select_tag_rv, "field 'select_tag_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sure_tv' and method 'onClick'");
    target.sure_tv = Utils.castView(view, R.id.sure_tv, "field 'sure_tv'", TextView.class);
    view7f0a06ef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecDeviceActivity target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.def_device_iv = null;
    target.select_device_iv = null;
    target.selected_tag_rv = null;
    target.select_tag_rv = null;
    target.sure_tv = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // reach the activity after unbinding.
    view7f0a0343.setOnClickListener(null);
    view7f0a0343 = null;
    view7f0a0177.setOnClickListener(null);
    view7f0a0177 = null;
    view7f0a0643.setOnClickListener(null);
    view7f0a0643 = null;
    view7f0a06ef.setOnClickListener(null);
    view7f0a06ef = null;
  }
}
