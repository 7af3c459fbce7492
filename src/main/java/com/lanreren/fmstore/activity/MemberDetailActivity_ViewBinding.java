/*
 * Connects MemberDetailActivity to its layout: left_iv, title_tv and head_iv are looked up and
 * cast. left_iv, recharge_rl, consume_rl and integral_rl each get a debounced listener that calls
 * the activity's onClick. unbind reverses all of this and throws if called a second time.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MemberDetailActivity_ViewBinding implements Unbinder {
  private MemberDetailActivity target;

  /**
   * Each view field keeps a clicked view so unbind can remove its listener; only left_iv is also
   * stored on the activity.
   */
  private View view7f0a0343;

  private View view7f0a054c;

  private View view7f0a013d;

  private View view7f0a02ad;

  public MemberDetailActivity_ViewBinding(MemberDetailActivity target) {
    // Uses the decor view of the activity's window as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public MemberDetailActivity_ViewBinding(final MemberDetailActivity target, View source) {
    this.target = target;

    View view;
    // left_iv is found once and then cast, because it is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    view7f0a0343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // The view under head_iv must be a RoundedImageView in the layout, or the lookup throws.
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", RoundedImageView.class);
    // The three rows are bound for clicks only; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.recharge_rl, "method 'onClick'");
    view7f0a054c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.consume_rl, "method 'onClick'");
    view7f0a013d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.integral_rl, "method 'onClick'");
    view7f0a02ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_iv = null;
    target.title_tv = null;
    target.head_iv = null;

    // Detaching each listener breaks the link from the views back to the activity.
    view7f0a0343.setOnClickListener(null);
    view7f0a0343 = null;
    view7f0a054c.setOnClickListener(null);
    view7f0a054c = null;
    view7f0a013d.setOnClickListener(null);
    view7f0a013d = null;
    view7f0a02ad.setOnClickListener(null);
    view7f0a02ad = null;
  }
}
