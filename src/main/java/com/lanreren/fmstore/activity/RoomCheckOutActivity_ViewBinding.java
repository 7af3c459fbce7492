/*
 * Binds RoomCheckOutActivity's title and amount field by id with ButterKnife, and sends taps on
 * the back icon to the activity's onClick through a DebouncingOnClickListener. The one-argument
 * constructor searches the window's decor view, so the content view must be set before it runs.
 * unbind clears the two fields and the listener, and it throws if called a second time.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.view.AmountEditText;

public class RoomCheckOutActivity_ViewBinding implements Unbinder {
  private RoomCheckOutActivity target;

  private View leftIvView;

  public RoomCheckOutActivity_ViewBinding(RoomCheckOutActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public RoomCheckOutActivity_ViewBinding(final RoomCheckOutActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // The view with id price_et must be an AmountEditText, or the typed lookup fails.
    target.price_et = Utils.findRequiredViewAsType(source, R.id.price_et, "field 'price_et'", AmountEditText.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoomCheckOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.price_et = null;

    leftIvView.setOnClickListener(null);
    leftIvView = null;
  }
}
