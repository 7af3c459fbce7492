/*
 * Connects StaffDetailActivity's annotated fields and its onClick handler to the views of its
 * layout. The constructor finds each view by id, and a required view missing from the layout makes
 * ButterKnife throw. Six clickable views get a DebouncingOnClickListener that forwards to
 * target.onClick. unbind nulls the activity's fields, detaches those listeners, and may run only
 * once.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;
import com.suke.widget.SwitchButton;

public class StaffDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the bindings as released.
   */
  private StaffDetailActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View leftIvView;
  private View tvSureView;
  private View tvDeleteView;
  private View headIvView;
  private View shopRlView;
  private View codeRlView;

  /**
   * Binds against the window's decor view, so every id in the activity's layout can be found.
   */
  public StaffDetailActivity_ViewBinding(StaffDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StaffDetailActivity_ViewBinding(final StaffDetailActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description goes into the error message if the view is missing or has another
    // type.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    leftIvView = view;
    // All these listeners extend ButterKnife's debouncing listener, which drops a click that
    // follows another too closely, including one on a different bound view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_iv, "field 'head_iv' and method 'onClick'");
    target.head_iv = Utils.castView(view, R.id.head_iv, "field 'head_iv'", ImageView.class);
    headIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.iv_code = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'iv_code'", ImageView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.sb_voice = Utils.findRequiredViewAsType(source, R.id.sb_voice, "field 'sb_voice'", SwitchButton.class);
    target.shop_name_tv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shop_name_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shop_rl, "field 'shop_rl' and method 'onClick'");
    target.shop_rl = Utils.castView(view, R.id.shop_rl, "field 'shop_rl'", RelativeLayout.class);
    shopRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // code_rl is bound only for clicks and has no field in the activity, so codeRlView is the only
    // reference to it.
    view = Utils.findRequiredView(source, R.id.code_rl, "method 'onClick'");
    codeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StaffDetailActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.tv_sure = null;
    target.tv_delete = null;
    target.head_iv = null;
    target.et_name = null;
    target.iv_code = null;
    target.tv_mobile = null;
    target.sb_voice = null;
    target.shop_name_tv = null;
    target.shop_rl = null;

    // Detaching the listeners stops the views from keeping the activity reachable through
    // target.onClick.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    headIvView.setOnClickListener(null);
    headIvView = null;
    shopRlView.setOnClickListener(null);
    shopRlView = null;
    codeRlView.setOnClickListener(null);
    codeRlView = null;
  }
}
