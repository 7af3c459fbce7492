/*
 * Binds UnCorporatSettleLetterActivity's views and click handling with ButterKnife. The
 * constructor finds each required view under the root and writes it into the activity's fields. It
 * attaches a debouncing listener to the three clickable views, and each listener calls the
 * activity's onClick. Those three views are kept here so unbind can detach the listeners and clear
 * the fields, once only.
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

public class UnCorporatSettleLetterActivity_ViewBinding implements Unbinder {
  private UnCorporatSettleLetterActivity target;

  /**
   * Holds letter_1_iv's view only so unbind can clear its listener; the next two fields do the
   * same for letter_2_iv and left_iv.
   */
  private View view7f0a0347;

  private View view7f0a0348;

  private View view7f0a0343;

  public UnCorporatSettleLetterActivity_ViewBinding(UnCorporatSettleLetterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnCorporatSettleLetterActivity_ViewBinding(final UnCorporatSettleLetterActivity target,
      View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.letter_1_iv, "field 'letter_1_iv' and method 'onClick'");
    target.letter_1_iv = Utils.castView(view, R.id.letter_1_iv, "field 'letter_1_iv'", ImageView.class);
    view7f0a0347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.letter_2_iv, "field 'letter_2_iv' and method 'onClick'");
    target.letter_2_iv = Utils.castView(view, R.id.letter_2_iv, "field 'letter_2_iv'", ImageView.class);
    view7f0a0348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_letter = Utils.findRequiredViewAsType(source, R.id.ll_letter, "field 'll_letter'", LinearLayout.class);
    // left_iv is not a field of this activity, so only a listener is set on it; the view is
    // remembered here for unbind.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    view7f0a0343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UnCorporatSettleLetterActivity target = this.target;
    // target doubles as the already-unbound flag: it is null after the first unbind, so a repeat
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.letter_1_iv = null;
    target.letter_2_iv = null;
    target.ll_letter = null;

    view7f0a0347.setOnClickListener(null);
    view7f0a0347 = null;
    view7f0a0348.setOnClickListener(null);
    view7f0a0348 = null;
    view7f0a0343.setOnClickListener(null);
    view7f0a0343 = null;
  }
}
