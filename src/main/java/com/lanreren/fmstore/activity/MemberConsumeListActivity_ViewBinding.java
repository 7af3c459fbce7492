/*
 * Wires MemberConsumeListActivity to its layout: each annotated field is looked up by id and cast
 * to its type. Each clickable id gets a debounced listener that forwards to the activity's
 * onClick. The one-argument constructor uses the window's decor view as the lookup root, so the
 * content view must already be set. unbind clears the fields and detaches the listeners, and may
 * be called only once.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class MemberConsumeListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MemberConsumeListActivity target;

  /**
   * Holds the view that was given a listener so unbind can detach it; each view field below does
   * the same for its own id.
   */
  private View view7f0a06c7;

  private View view7f0a01ec;

  private View view7f0a0343;

  private View view7f0a0636;

  private View view7f0a076a;

  public MemberConsumeListActivity_ViewBinding(MemberConsumeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberConsumeListActivity_ViewBinding(final MemberConsumeListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has another type.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    // start_date_tv is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.start_date_tv, "field 'start_date_tv' and method 'onClick'");
    target.start_date_tv = Utils.castView(view, R.id.start_date_tv, "field 'start_date_tv'", TextView.class);
    view7f0a06c7 = view;
    // DebouncingOnClickListener drops repeat clicks that land in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_date_tv, "field 'end_date_tv' and method 'onClick'");
    target.end_date_tv = Utils.castView(view, R.id.end_date_tv, "field 'end_date_tv'", TextView.class);
    view7f0a01ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.consume_rv = Utils.findRequiredViewAsType(source, R.id.consume_rv, "field 'consume_rv'", RecyclerView.class);
    target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
    target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
    // left_iv, search_rl and total_tv have no field on the activity, only the click binding.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    view7f0a0343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_rl, "method 'onClick'");
    view7f0a0636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.total_tv, "method 'onClick'");
    view7f0a076a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberConsumeListActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.srl = null;
    target.start_date_tv = null;
    target.end_date_tv = null;
    target.consume_rv = null;
    target.empty_rl = null;
    target.empty_iv = null;
    target.empty_tv = null;

    // Listeners are removed so the views no longer reference this binding or the activity.
    view7f0a06c7.setOnClickListener(null);
    view7f0a06c7 = null;
    view7f0a01ec.setOnClickListener(null);
    view7f0a01ec = null;
    view7f0a0343.setOnClickListener(null);
    view7f0a0343 = null;
    view7f0a0636.setOnClickListener(null);
    view7f0a0636 = null;
    view7f0a076a.setOnClickListener(null);
    view7f0a076a = null;
  }
}
