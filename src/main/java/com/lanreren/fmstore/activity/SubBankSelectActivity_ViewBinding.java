/*
 * Connects a SubBankSelectActivity to its layout with ButterKnife. The constructor looks up eight
 * required views by id and stores them in the activity's fields. left_iv and cancel_tv also
 * forward debounced clicks to the activity's onClick. unbind nulls the fields, detaches both
 * listeners and may be called only once.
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

public class SubBankSelectActivity_ViewBinding implements Unbinder {
  private SubBankSelectActivity target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the
   * activity's own fields are cleared.
   */
  private View leftIvView;

  private View cancelTvView;

  public SubBankSelectActivity_ViewBinding(SubBankSelectActivity target) {
    // Uses the decor view as the search root, so the layout must already be set as the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public SubBankSelectActivity_ViewBinding(final SubBankSelectActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // Fails with the description in the error if left_iv is absent; castView then checks that the
    // view is an ImageView.
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv' and method 'onClick'");
    target.cancel_tv = Utils.castView(view, R.id.cancel_tv, "field 'cancel_tv'", TextView.class);
    cancelTvView = view;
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
    SubBankSelectActivity target = this.target;
    // A second unbind finds target already null and throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.cancel_tv = null;
    target.search_et = null;
    target.bank_rv = null;
    target.empty_rl = null;
    target.empty_iv = null;
    target.empty_tv = null;

    // Removing the listeners, which capture target, stops these views from holding a reference to
    // the activity.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
  }
}
