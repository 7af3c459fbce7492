/*
 * Connects BusinessLogoActivity's annotated view fields to views found under a root view, and
 * sends clicks on tv_sure, upload_img_tv and left_iv to the activity's onClick through
 * DebouncingOnClickListener. The three clickable views are kept in fields so that unbind can
 * detach their listeners. unbind also nulls the activity's view fields and can run only once.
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

public class BusinessLogoActivity_ViewBinding implements Unbinder {
  private BusinessLogoActivity target;

  private View view7f0a0843;

  private View view7f0a0878;

  private View view7f0a0343;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public BusinessLogoActivity_ViewBinding(BusinessLogoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BusinessLogoActivity_ViewBinding(final BusinessLogoActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // tv_sure is both a field and a click source, so it is looked up once, cast into the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    view7f0a0843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.eg_ll = Utils.findRequiredViewAsType(source, R.id.eg_ll, "field 'eg_ll'", LinearLayout.class);
    target.eg_iv = Utils.findRequiredViewAsType(source, R.id.eg_iv, "field 'eg_iv'", ImageView.class);
    target.upload_iv = Utils.findRequiredViewAsType(source, R.id.upload_iv, "field 'upload_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.upload_img_tv, "field 'upload_img_tv' and method 'onClick'");
    target.upload_img_tv = Utils.castView(view, R.id.upload_img_tv, "field 'upload_img_tv'", TextView.class);
    view7f0a0878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // left_iv has no field on the activity; it is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    view7f0a0343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BusinessLogoActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.tv_sure = null;
    target.eg_ll = null;
    target.eg_iv = null;
    target.upload_iv = null;
    target.upload_img_tv = null;

    // The listeners are removed so that the views no longer call back into the released activity.
    view7f0a0843.setOnClickListener(null);
    view7f0a0843 = null;
    view7f0a0878.setOnClickListener(null);
    view7f0a0878 = null;
    view7f0a0343.setOnClickListener(null);
    view7f0a0343 = null;
  }
}
