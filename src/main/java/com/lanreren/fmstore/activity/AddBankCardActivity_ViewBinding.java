/*
 * Connects the add-bank-card screen's views to the activity. The constructor looks up each view by
 * id in the source view and assigns ten of them to the activity's fields. It also attaches a
 * debouncing click listener to seven of them, each forwarding the click to the activity's single
 * onClick method. Views carrying listeners are also kept in this object's own fields so unbind can
 * detach them later. unbind may be called once after construction; it nulls the activity's fields,
 * removes the listeners and drops the activity reference.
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

public class AddBankCardActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private AddBankCardActivity target;

  /**
   * Views that carry click listeners, held so unbind can remove them. bank_type_rl, bank_name_rl
   * and scan_iv get no activity field, so these references are the only handle on them here.
   */
  private View leftIvView;
  private View rightTvView;
  private View bankAddrRlView;
  private View subBankRlView;
  private View bankTypeRlView;
  private View bankNameRlView;
  private View scanIvView;

  /**
   * Uses the window's decor view as the search root, so every id must be found somewhere in the
   * activity's full view hierarchy.
   */
  public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: Butter Knife's findRequiredView throws if the id is absent, and the
   * quoted description names the field or method in the error. Views that need both a field and a
   * listener are found once and then cast, so one lookup serves both.
   */
  public AddBankCardActivity_ViewBinding(final AddBankCardActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    leftIvView = view;
    // Every listener forwards the clicked view to the same target.onClick, which must tell the
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bank_type_tv = Utils.findRequiredViewAsType(source, R.id.bank_type_tv, "field 'bank_type_tv'", TextView.class);
    target.bank_name_tv = Utils.findRequiredViewAsType(source, R.id.bank_name_tv, "field 'bank_name_tv'", TextView.class);
    target.bank_addr_tv = Utils.findRequiredViewAsType(source, R.id.bank_addr_tv, "field 'bank_addr_tv'", TextView.class);
    target.bank_start_tv = Utils.findRequiredViewAsType(source, R.id.bank_start_tv, "field 'bank_start_tv'", TextView.class);
    target.bank_num_et = Utils.findRequiredViewAsType(source, R.id.bank_num_et, "field 'bank_num_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bank_addr_rl, "field 'bank_addr_rl' and method 'onClick'");
    target.bank_addr_rl = Utils.castView(view, R.id.bank_addr_rl, "field 'bank_addr_rl'", RelativeLayout.class);
    bankAddrRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sub_bank_rl, "field 'sub_bank_rl' and method 'onClick'");
    target.sub_bank_rl = Utils.castView(view, R.id.sub_bank_rl, "field 'sub_bank_rl'", RelativeLayout.class);
    subBankRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view and the next two are bound for clicks only; the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.bank_type_rl, "method 'onClick'");
    bankTypeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bank_name_rl, "method 'onClick'");
    bankNameRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_iv, "method 'onClick'");
    scanIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the field be cleared before the resets run, so a repeated
    // call fails fast with IllegalStateException instead of touching null views.
    AddBankCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.right_tv = null;
    target.bank_type_tv = null;
    target.bank_name_tv = null;
    target.bank_addr_tv = null;
    target.bank_start_tv = null;
    target.bank_num_et = null;
    target.bank_addr_rl = null;
    target.sub_bank_rl = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so these views
    // stop referencing it after unbind.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    bankAddrRlView.setOnClickListener(null);
    bankAddrRlView = null;
    subBankRlView.setOnClickListener(null);
    subBankRlView = null;
    bankTypeRlView.setOnClickListener(null);
    bankTypeRlView = null;
    bankNameRlView.setOnClickListener(null);
    bankNameRlView = null;
    scanIvView.setOnClickListener(null);
    scanIvView = null;
  }
}
