/*
 * Connects MyBankCardActivity's header and bank detail views to its layout, sends taps on left_iv
 * and right_tv to the activity's onClick, and reverses all of this in unbind. The one-argument
 * constructor binds against the activity window's decor view, and the two-argument one does the
 * lookups. After unbind, every bound field is null and both click listeners are removed.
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

public class MyBankCardActivity_ViewBinding implements Unbinder {
  private MyBankCardActivity target;

  private View view7f0a0343;

  private View view7f0a057d;

  public MyBankCardActivity_ViewBinding(MyBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has the wrong type, using the quoted
   * description in its message. A layout change that drops one of these views therefore fails at
   * bind time instead of leaving a null field.
   */
  public MyBankCardActivity_ViewBinding(final MyBankCardActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // Clickable views are looked up untyped, cast into their field, and also stored in
    // view7f0a0343 and view7f0a057d so that unbind can remove their listeners without going
    // through the activity.
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    view7f0a0343 = view;
    // Both listeners forward to the same onClick, which tells them apart by view id. Debouncing
    // drops extra taps that arrive before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    view7f0a057d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.bank_type_tv = Utils.findRequiredViewAsType(source, R.id.bank_type_tv, "field 'bank_type_tv'", TextView.class);
    target.bank_name_tv = Utils.findRequiredViewAsType(source, R.id.bank_name_tv, "field 'bank_name_tv'", TextView.class);
    target.bank_addr_tv = Utils.findRequiredViewAsType(source, R.id.bank_addr_tv, "field 'bank_addr_tv'", TextView.class);
    target.bank_start_tv = Utils.findRequiredViewAsType(source, R.id.bank_start_tv, "field 'bank_start_tv'", TextView.class);
    target.bank_num_tv = Utils.findRequiredViewAsType(source, R.id.bank_num_tv, "field 'bank_num_tv'", TextView.class);
    target.addr_rl = Utils.findRequiredViewAsType(source, R.id.addr_rl, "field 'addr_rl'", RelativeLayout.class);
    target.sub_bank_rl = Utils.findRequiredViewAsType(source, R.id.sub_bank_rl, "field 'sub_bank_rl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyBankCardActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.right_tv = null;
    target.bank_type_tv = null;
    target.bank_name_tv = null;
    target.bank_addr_tv = null;
    target.bank_start_tv = null;
    target.bank_num_tv = null;
    target.addr_rl = null;
    target.sub_bank_rl = null;

    // Removing the listeners drops the views' references to the activity, so a finished activity
    // is not held by its views.
    view7f0a0343.setOnClickListener(null);
    view7f0a0343 = null;
    view7f0a057d.setOnClickListener(null);
    view7f0a057d = null;
  }
}
