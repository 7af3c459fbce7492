/*
 * Binds the QR code screen's title, confirm text, avatar, name, mobile and QR image views into the
 * activity's fields, and routes taps on the confirm text and the left icon to the activity's
 * onClick. The constructor must run after the layout is inflated, because each lookup requires its
 * view to exist. unbind later nulls the fields and detaches both listeners, and it can run only
 * once.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 商家码
 */
public class StoreQrCodeActivity_ViewBinding implements Unbinder {
  private StoreQrCodeActivity target;

  /**
   * Kept only so unbind can remove the click listeners. The confirm view is both a field target
   * and a click source, while the left icon only takes clicks.
   */
  private View sureView;
  private View leftView;

  public StoreQrCodeActivity_ViewBinding(StoreQrCodeActivity target) {
    // Uses the window's decor view as the root for every lookup, so each id is searched across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public StoreQrCodeActivity_ViewBinding(final StoreQrCodeActivity target, View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.iv_qr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'iv_qr'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreQrCodeActivity target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.tv_sure = null;
    target.head_iv = null;
    target.tv_name = null;
    target.tv_mobile = null;
    target.iv_qr = null;

    sureView.setOnClickListener(null);
    sureView = null;
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
