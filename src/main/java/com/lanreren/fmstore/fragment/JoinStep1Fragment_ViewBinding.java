/*
 * Binds a JoinStep1Fragment to its layout: the constructor finds the text inputs, labels and
 * next_tv, stores them in the fragment's fields, and gives next_tv, cate_rl, addr_rl and
 * scan_card_iv debounced click listeners that all call the fragment's single onClick. The four
 * clicked views are kept in this object's fields so unbind can detach their listeners later.
 * unbind clears the fragment's view fields and those listeners, and a second call throws.
 */
package com.lanreren.fmstore.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class JoinStep1Fragment_ViewBinding implements Unbinder {
  private JoinStep1Fragment target;

  /**
   * Holds the next_tv view so unbind can remove its listener; the next three fields do the same
   * for cate_rl, addr_rl and scan_card_iv.
   */
  private View view2131821084;

  private View view2131820929;

  private View view2131821076;

  private View view2131821086;

  public JoinStep1Fragment_ViewBinding(final JoinStep1Fragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has another type; the quoted
    // text names the field in that error.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_tel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'et_tel'", EditText.class);
    target.et_card = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'et_card'", EditText.class);
    target.tv_cate = Utils.findRequiredViewAsType(source, R.id.tv_cate, "field 'tv_cate'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.et_detailAddr = Utils.findRequiredViewAsType(source, R.id.et_detailAddr, "field 'et_detailAddr'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'next_tv' and method 'onClick'");
    target.next_tv = Utils.castView(view, R.id.next_tv, "field 'next_tv'", TextView.class);
    view2131821084 = view;
    // The debouncing listener ignores further taps that arrive in quick succession, and onClick
    // receives the tapped view as v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // cate_rl, addr_rl and scan_card_iv are only wired for clicks and not stored on the fragment,
    // so these fields are their sole references here.
    view = Utils.findRequiredView(source, R.id.cate_rl, "method 'onClick'");
    view2131820929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addr_rl, "method 'onClick'");
    view2131821076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_card_iv, "method 'onClick'");
    view2131821086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    JoinStep1Fragment target = this.target;
    // Nulling target right after this check makes a repeated unbind fail here instead of reaching
    // the already cleared views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_mobile = null;
    target.et_email = null;
    target.et_tel = null;
    target.et_card = null;
    target.tv_cate = null;
    target.tv_address = null;
    target.et_detailAddr = null;
    target.next_tv = null;

    // Removing the listeners stops later taps from calling onClick on a fragment whose view fields
    // are now null.
    view2131821084.setOnClickListener(null);
    view2131821084 = null;
    view2131820929.setOnClickListener(null);
    view2131820929 = null;
    view2131821076.setOnClickListener(null);
    view2131821076 = null;
    view2131821086.setOnClickListener(null);
    view2131821086 = null;
  }
}
