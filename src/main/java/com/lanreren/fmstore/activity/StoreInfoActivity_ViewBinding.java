/*
 * Connects StoreInfoActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view in the given root, casts it, assigns it to the activity, and wires the three
 * clickable views to the activity's onClick. unbind undoes this by nulling the activity's view
 * fields and removing the listeners, and it may run only once. The one-argument constructor uses
 * the activity window's decor view as the root, so the content view must already be set.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class StoreInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which turns a second unbind call into an IllegalStateException.
   */
  private StoreInfoActivity target;

  /**
   * The clickable views are kept here as well, so unbind can still remove their listeners after
   * the activity's fields are cleared.
   */
  private View leftIvView;

  private View tvModifyView;

  private View rlQrView;

  public StoreInfoActivity_ViewBinding(StoreInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StoreInfoActivity_ViewBinding(final StoreInfoActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw an exception naming the field when the id is missing from the
    // layout, so a field is never silently left null.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    leftIvView = view;
    // The debouncing listener drops rapid repeated taps and forwards the rest to the activity's
    // single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify, "field 'tv_modify' and method 'onClick'");
    target.tv_modify = Utils.castView(view, R.id.tv_modify, "field 'tv_modify'", TextView.class);
    tvModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_qr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'iv_qr'", ImageView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_lisence_type = Utils.findRequiredViewAsType(source, R.id.tv_lisence_type, "field 'tv_lisence_type'", TextView.class);
    target.tv_settle_type = Utils.findRequiredViewAsType(source, R.id.tv_settle_type, "field 'tv_settle_type'", TextView.class);
    target.xkz_state_tv = Utils.findRequiredViewAsType(source, R.id.xkz_state_tv, "field 'xkz_state_tv'", TextView.class);
    target.sqh_state_tv = Utils.findRequiredViewAsType(source, R.id.sqh_state_tv, "field 'sqh_state_tv'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    target.tv_cate = Utils.findRequiredViewAsType(source, R.id.tv_cate, "field 'tv_cate'", TextView.class);
    target.tv_open_time = Utils.findRequiredViewAsType(source, R.id.tv_open_time, "field 'tv_open_time'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.rl_jyxkz = Utils.findRequiredViewAsType(source, R.id.rl_jyxkz, "field 'rl_jyxkz'", RelativeLayout.class);
    target.rl_khxkz = Utils.findRequiredViewAsType(source, R.id.rl_khxkz, "field 'rl_khxkz'", RelativeLayout.class);
    target.rl_ffrjssqh = Utils.findRequiredViewAsType(source, R.id.rl_ffrjssqh, "field 'rl_ffrjssqh'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_qr, "field 'rl_qr' and method 'onClick'");
    target.rl_qr = Utils.castView(view, R.id.rl_qr, "field 'rl_qr'", RelativeLayout.class);
    rlQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After this the activity's bound view fields are all null and the three clickable views no
   * longer call into it.
   */
  @Override
  public void unbind() {
    StoreInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.tv_modify = null;
    target.tv_type = null;
    target.tv_name = null;
    target.iv_qr = null;
    target.tv_address = null;
    target.tv_lisence_type = null;
    target.tv_settle_type = null;
    target.xkz_state_tv = null;
    target.sqh_state_tv = null;
    target.tv_tag = null;
    target.tv_tel = null;
    target.tv_cate = null;
    target.tv_open_time = null;
    target.tv_price = null;
    target.rl_jyxkz = null;
    target.rl_khxkz = null;
    target.rl_ffrjssqh = null;
    target.rl_qr = null;

    // Listeners are removed through the kept references, because the matching activity fields were
    // already nulled above.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    tvModifyView.setOnClickListener(null);
    tvModifyView = null;
    rlQrView.setOnClickListener(null);
    rlQrView = null;
  }
}
