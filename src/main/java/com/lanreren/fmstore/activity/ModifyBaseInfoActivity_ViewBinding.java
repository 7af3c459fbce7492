/*
 * Connects ModifyBaseInfoActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each required view and assigns the typed fields. Clicks on the back arrow,
 * confirm button and three photo rows go through a debouncing listener to target.onClick. The
 * clicked views are kept so unbind can detach their listeners and null every field, releasing the
 * activity; unbind may run only once.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class ModifyBaseInfoActivity_ViewBinding implements Unbinder {
  private ModifyBaseInfoActivity target;

  /**
   * Held only so unbind can remove the listener, since the confirm button and photo rows have no
   * field in the activity.
   */
  private View leftIvView;

  private View tvSureView;

  private View rlOutdoorView;

  private View rlIndoorView;

  private View rlLogoView;

  public ModifyBaseInfoActivity_ViewBinding(ModifyBaseInfoActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyBaseInfoActivity_ViewBinding(final ModifyBaseInfoActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // left_iv is both a field and a click target, so it is looked up once, cast to ImageView and
    // also given the listener.
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    leftIvView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks before forwarding
    // to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_tel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'et_tel'", EditText.class);
    target.tv_mtz_state = Utils.findRequiredViewAsType(source, R.id.tv_mtz_state, "field 'tv_mtz_state'", TextView.class);
    target.tv_njz_state = Utils.findRequiredViewAsType(source, R.id.tv_njz_state, "field 'tv_njz_state'", TextView.class);
    target.tv_bz_state = Utils.findRequiredViewAsType(source, R.id.tv_bz_state, "field 'tv_bz_state'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_outdoor, "method 'onClick'");
    rlOutdoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_indoor, "method 'onClick'");
    rlIndoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_logo, "method 'onClick'");
    rlLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyBaseInfoActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.et_tel = null;
    target.tv_mtz_state = null;
    target.tv_njz_state = null;
    target.tv_bz_state = null;

    leftIvView.setOnClickListener(null);
    leftIvView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    rlOutdoorView.setOnClickListener(null);
    rlOutdoorView = null;
    rlIndoorView.setOnClickListener(null);
    rlIndoorView = null;
    rlLogoView.setOnClickListener(null);
    rlLogoView = null;
  }
}
