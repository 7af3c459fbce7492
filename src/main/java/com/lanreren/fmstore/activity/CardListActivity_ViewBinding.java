/*
 * Binds CardListActivity's four view fields from a root view and sends clicks on left_iv and
 * right_iv to the activity's onClick through DebouncingOnClickListener. unbind detaches those two
 * listeners, nulls the fields and throws if called twice.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class CardListActivity_ViewBinding implements Unbinder {
  private CardListActivity target;

  private View view7f0a0343;

  private View view7f0a0577;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public CardListActivity_ViewBinding(CardListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardListActivity_ViewBinding(final CardListActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // Views that are both fields and click sources are looked up once, cast into the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    view7f0a0343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'right_iv' and method 'onClick'");
    target.right_iv = Utils.castView(view, R.id.right_iv, "field 'right_iv'", ImageView.class);
    view7f0a0577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bank_rv = Utils.findRequiredViewAsType(source, R.id.bank_rv, "field 'bank_rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CardListActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.right_iv = null;
    target.bank_rv = null;

    // The listeners are removed so that the views no longer call back into the released activity.
    view7f0a0343.setOnClickListener(null);
    view7f0a0343 = null;
    view7f0a0577.setOnClickListener(null);
    view7f0a0577 = null;
  }
}
