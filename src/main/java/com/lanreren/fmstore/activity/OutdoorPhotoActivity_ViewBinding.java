/*
 * Connects OutdoorPhotoActivity to its layout. The constructor finds each required view in the
 * given source and casts it onto the activity's fields. upload_img_tv, tv_sure and left_iv are
 * wired to the activity's onClick through debouncing listeners. These three clickable views are
 * also kept here so unbind can remove their listeners. unbind works once, nulling the activity's
 * six view fields and the stored views; a second call throws.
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

public class OutdoorPhotoActivity_ViewBinding implements Unbinder {
  private OutdoorPhotoActivity target;

  private View view2131363960;

  private View view2131363907;

  private View view2131362627;

  /**
   * Searches from the window's decor view, so every required id must already be in the attached
   * layout.
   */
  public OutdoorPhotoActivity_ViewBinding(OutdoorPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OutdoorPhotoActivity_ViewBinding(final OutdoorPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.eg_ll = Utils.findRequiredViewAsType(source, R.id.eg_ll, "field 'eg_ll'", LinearLayout.class);
    target.eg_iv = Utils.findRequiredViewAsType(source, R.id.eg_iv, "field 'eg_iv'", ImageView.class);
    target.upload_iv = Utils.findRequiredViewAsType(source, R.id.upload_iv, "field 'upload_iv'", ImageView.class);
    // upload_img_tv and tv_sure are both fields and click targets, so one lookup as a View feeds
    // both the cast field and the listener; left_iv is only a click target.
    view = Utils.findRequiredView(source, R.id.upload_img_tv, "field 'upload_img_tv' and method 'onClick'");
    target.upload_img_tv = Utils.castView(view, R.id.upload_img_tv, "field 'upload_img_tv'", TextView.class);
    view2131363960 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    view2131363907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    OutdoorPhotoActivity target = this.target;
    // target doubles as the bound flag: null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.eg_ll = null;
    target.eg_iv = null;
    target.upload_iv = null;
    target.upload_img_tv = null;
    target.tv_sure = null;

    // Each listener is detached before its view reference is dropped, so the views stop holding
    // listeners that point back at the activity.
    view2131363960.setOnClickListener(null);
    view2131363960 = null;
    view2131363907.setOnClickListener(null);
    view2131363907 = null;
    view2131362627.setOnClickListener(null);
    view2131362627 = null;
  }
}
