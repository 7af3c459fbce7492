/*
 * Connects StoreCommentActivity's view fields to views looked up under a root view, and sends
 * clicks on the title and back views to the activity's onClick. unbind undoes all of this exactly
 * once, nulling the fields and removing both click listeners.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanreren.fmstore.R;

public class StoreCommentActivity_ViewBinding implements Unbinder {
  private StoreCommentActivity target;

  /**
   * Keeps the left_iv view so unbind can remove its click listener.
   */
  private View view2131362627;

  /**
   * Keeps the title_tv view so unbind can remove its click listener.
   */
  private View view2131363657;

  public StoreCommentActivity_ViewBinding(StoreCommentActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole content layout.
    this(target,target.getWindow().getDecorView());
  }

  public StoreCommentActivity_ViewBinding(final StoreCommentActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field and method when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.title_tv, "field 'title_tv' and method 'onClick'");
    target.title_tv = Utils.castView(view, R.id.title_tv, "field 'title_tv'", TextView.class);
    view2131363657 = view;
    // The debouncing listener drops further clicks that arrive in quick succession, so a double
    // tap cannot run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    view2131362627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreCommentActivity target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;
    target.tabLayout = null;
    target.viewPager = null;

    view2131363657.setOnClickListener(null);
    view2131363657 = null;
    view2131362627.setOnClickListener(null);
    view2131362627 = null;
  }
}
