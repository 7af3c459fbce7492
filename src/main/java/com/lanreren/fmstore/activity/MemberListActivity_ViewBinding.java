/*
 * Connects MemberListActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's fields, and gives the back icon and search area debounced click
 * listeners that forward to onClick. unbind undoes all of that.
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

public class MemberListActivity_ViewBinding implements Unbinder {
  private MemberListActivity target;

  private View leftIvView;
  private View searchRlView;

  /**
   * With only an activity, views are looked up under its window's decor view, so the layout must
   * already be set.
   */
  public MemberListActivity_ViewBinding(MemberListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberListActivity_ViewBinding(final MemberListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.member_rv = Utils.findRequiredViewAsType(source, R.id.member_rv, "field 'member_rv'", RecyclerView.class);
    target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
    target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftIvView = view;
    // Debouncing ignores a click that follows another too quickly, so a fast double tap on back
    // runs finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_rl, "method 'onClick'");
    searchRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberListActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the activity's callbacks see null views, which is why they check
    // srl and empty_rl before use.
    target.title_tv = null;
    target.srl = null;
    target.member_rv = null;
    target.empty_rl = null;
    target.empty_iv = null;
    target.empty_tv = null;

    // The listeners capture the activity, so removing them breaks the link from these views back
    // to it.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    searchRlView.setOnClickListener(null);
    searchRlView = null;
  }
}
