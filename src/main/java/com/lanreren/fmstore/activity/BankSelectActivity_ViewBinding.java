/*
 * Binds BankSelectActivity's annotated view fields from a layout, and sends taps on both the back
 * icon and the cancel text to its single onClick, which tells them apart by view id. The listeners
 * debounce, so rapid repeat taps are filtered out. The two clickable views are kept in their own
 * fields so that unbind can detach their listeners after clearing the activity's fields. A second
 * unbind throws.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class BankSelectActivity_ViewBinding implements Unbinder {
  private BankSelectActivity target;

  private View view7f0a0343;

  private View view7f0a00ed;

  /**
   * Searches from the activity's decor view, so the activity's content must already be set.
   */
  public BankSelectActivity_ViewBinding(BankSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BankSelectActivity_ViewBinding(final BankSelectActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // The quoted description appears in the exception thrown when the id is missing or the cast
    // fails.
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    view7f0a0343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv' and method 'onClick'");
    target.cancel_tv = Utils.castView(view, R.id.cancel_tv, "field 'cancel_tv'", TextView.class);
    // Held for unbind; together with view7f0a0343, these are the only views with listeners to
    // remove.
    view7f0a00ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.search_et = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'search_et'", EditText.class);
    target.bank_rv = Utils.findRequiredViewAsType(source, R.id.bank_rv, "field 'bank_rv'", RecyclerView.class);
    target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
    target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    BankSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind call fail at the check above.
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.cancel_tv = null;
    target.search_et = null;
    target.bank_rv = null;
    target.empty_rl = null;
    target.empty_iv = null;
    target.empty_tv = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer hold the activity.
    view7f0a0343.setOnClickListener(null);
    view7f0a0343 = null;
    view7f0a00ed.setOnClickListener(null);
    view7f0a00ed = null;
  }
}
