/*
 * Binds AddRedPacketActivity's views. The constructor looks up each required view by id and stores
 * it in the activity's fields. It also attaches debouncing click listeners that all forward to the
 * activity's single onClick, which switches on the view id. unbind reverses this by nulling the
 * fields and removing the listeners, and it may run only once.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class AddRedPacketActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private AddRedPacketActivity target;

  /**
   * Clickable views are kept so that unbind can detach their listeners.
   */
  private View tvSureView;
  private View leftIvView;
  private View validRlView;

  public AddRedPacketActivity_ViewBinding(AddRedPacketActivity target) {
    // Uses the window's decor view as the search root, so the ids resolve anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddRedPacketActivity_ViewBinding(final AddRedPacketActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // tv_sure is looked up once and serves both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_select_valid = Utils.findRequiredViewAsType(source, R.id.tv_select_valid, "field 'tv_select_valid'", TextView.class);
    target.red_total_et = Utils.findRequiredViewAsType(source, R.id.red_total_et, "field 'red_total_et'", EditText.class);
    target.mix_amount_et = Utils.findRequiredViewAsType(source, R.id.mix_amount_et, "field 'mix_amount_et'", EditText.class);
    target.total_num_et = Utils.findRequiredViewAsType(source, R.id.total_num_et, "field 'total_num_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.valid_rl, "method 'onClick'");
    validRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddRedPacketActivity target = this.target;
    // A second call throws here instead of reaching the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.tv_sure = null;
    target.tv_select_valid = null;
    target.red_total_et = null;
    target.mix_amount_et = null;
    target.total_num_et = null;

    tvSureView.setOnClickListener(null);
    tvSureView = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    validRlView.setOnClickListener(null);
    validRlView = null;
  }
}
