/*
 * Connects PaymentCodeActivity's annotated fields and click handler to views in its layout through
 * ButterKnife's runtime helpers. The constructor looks up each required view, assigns the fields,
 * and wires left_iv and save_pic_tv to target.onClick through debouncing listeners. unbind
 * reverses this by nulling the fields and removing the listeners, and it can run only once per
 * binding.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class PaymentCodeActivity_ViewBinding implements Unbinder {
  private PaymentCodeActivity target;

  private View leftIvView;

  private View savePicTvView;

  public PaymentCodeActivity_ViewBinding(PaymentCodeActivity target) {
    // Binds against the activity's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentCodeActivity_ViewBinding(final PaymentCodeActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    leftIvView = view;
    // The debouncing listener drops a second click that arrives before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.shop_tv = Utils.findRequiredViewAsType(source, R.id.shop_tv, "field 'shop_tv'", TextView.class);
    target.qrcode_iv = Utils.findRequiredViewAsType(source, R.id.qrcode_iv, "field 'qrcode_iv'", ImageView.class);
    target.shop_code_tv = Utils.findRequiredViewAsType(source, R.id.shop_code_tv, "field 'shop_code_tv'", TextView.class);
    // save_pic_tv has no field; it is kept only in savePicTvView so that unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.save_pic_tv, "method 'onClick'");
    savePicTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentCodeActivity target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_iv = null;
    target.title_tv = null;
    target.shop_tv = null;
    target.qrcode_iv = null;
    target.shop_code_tv = null;

    leftIvView.setOnClickListener(null);
    leftIvView = null;
    savePicTvView.setOnClickListener(null);
    savePicTvView = null;
  }
}
