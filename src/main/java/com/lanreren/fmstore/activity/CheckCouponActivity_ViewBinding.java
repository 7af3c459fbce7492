/*
 * Connects CheckCouponActivity's annotated fields and its back-arrow click to the views of the
 * layout. The one-argument constructor uses the window's decor view as the search root, and the
 * two-argument constructor does the lookups. Each required view is found by id and cast to the
 * field's type. unbind later clears every field and detaches the listener, and it may be called
 * only once.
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
import com.makeramen.roundedimageview.RoundedImageView;

public class CheckCouponActivity_ViewBinding implements Unbinder {
  private CheckCouponActivity target;

  /**
   * The back arrow is kept in a field only so unbind can remove its click listener; no activity
   * field points to it.
   */
  private View view2131362627;

  public CheckCouponActivity_ViewBinding(CheckCouponActivity target) {
    // Binding against the decor view means the whole window's hierarchy is searched, so it must
    // run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public CheckCouponActivity_ViewBinding(final CheckCouponActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field if the id is absent or the view
    // has a different type. The quoted text is used only in that message.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.iv_headPic = Utils.findRequiredViewAsType(source, R.id.iv_headPic, "field 'iv_headPic'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_pro_sn = Utils.findRequiredViewAsType(source, R.id.tv_pro_sn, "field 'tv_pro_sn'", TextView.class);
    target.tv_staff = Utils.findRequiredViewAsType(source, R.id.tv_staff, "field 'tv_staff'", TextView.class);
    target.state_tv = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'state_tv'", TextView.class);
    target.state_iv = Utils.findRequiredViewAsType(source, R.id.state_iv, "field 'state_iv'", ImageView.class);
    target.ll_success = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'll_success'", LinearLayout.class);
    // The back arrow has no field, only a debouncing listener that forwards the clicked view to
    // target.onClick, where the id switch decides what happens.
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
    CheckCouponActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind hits this check and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.iv_headPic = null;
    target.tv_name = null;
    target.tv_mobile = null;
    target.tv_info = null;
    target.tv_time = null;
    target.tv_pro_sn = null;
    target.tv_staff = null;
    target.state_tv = null;
    target.state_iv = null;
    target.ll_success = null;

    // Detaching the listener stops a click after unbind from reaching an activity whose fields are
    // now null.
    view2131362627.setOnClickListener(null);
    view2131362627 = null;
  }
}
