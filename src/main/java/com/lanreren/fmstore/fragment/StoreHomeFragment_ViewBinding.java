/*
 * Connects StoreHomeFragment's view fields to an inflated layout by id, and sends clicks on
 * title_tv, msg_rl and member_rl to the fragment's onClick through debouncing listeners. unbind
 * nulls the fields and then removes the three listeners through the views kept in this object;
 * calling it twice throws.
 */
package com.lanreren.fmstore.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.view.RoomGridView;
import com.youth.banner.Banner;

public class StoreHomeFragment_ViewBinding implements Unbinder {
  private StoreHomeFragment target;

  /**
   * Kept only so unbind can clear the listeners; msg_rl and member_rl have no matching field on
   * the fragment.
   */
  private View titleTvView;
  private View msgRlView;
  private View memberRlView;

  public StoreHomeFragment_ViewBinding(final StoreHomeFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup throws if the id is missing or the view is not of the requested class.
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    // title_tv is both a field and a click source, so it is looked up as a View, cast for the
    // field, and kept untyped for unbind.
    view = Utils.findRequiredView(source, R.id.title_tv, "field 'title_tv' and method 'onClick'");
    target.title_tv = Utils.castView(view, R.id.title_tv, "field 'title_tv'", TextView.class);
    titleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.today_amount_tv = Utils.findRequiredViewAsType(source, R.id.today_amount_tv, "field 'today_amount_tv'", TextView.class);
    target.today_order_num_tv = Utils.findRequiredViewAsType(source, R.id.today_order_num_tv, "field 'today_order_num_tv'", TextView.class);
    target.today_person_num_tv = Utils.findRequiredViewAsType(source, R.id.today_person_num_tv, "field 'today_person_num_tv'", TextView.class);
    target.msg1_tv = Utils.findRequiredViewAsType(source, R.id.msg1_tv, "field 'msg1_tv'", TextView.class);
    target.time1_tv = Utils.findRequiredViewAsType(source, R.id.time1_tv, "field 'time1_tv'", TextView.class);
    target.msg2_tv = Utils.findRequiredViewAsType(source, R.id.msg2_tv, "field 'msg2_tv'", TextView.class);
    target.time2_tv = Utils.findRequiredViewAsType(source, R.id.time2_tv, "field 'time2_tv'", TextView.class);
    target.home_dot_iv = Utils.findRequiredViewAsType(source, R.id.home_dot_iv, "field 'home_dot_iv'", ImageView.class);
    target.msg2_rl = Utils.findRequiredViewAsType(source, R.id.msg2_rl, "field 'msg2_rl'", RelativeLayout.class);
    // The free_shop_iv id must hold a Banner, and menu_gv must hold the app's RoomGridView; other
    // classes make the cast throw.
    target.free_shop_iv = Utils.findRequiredViewAsType(source, R.id.free_shop_iv, "field 'free_shop_iv'", Banner.class);
    target.menu_gv = Utils.findRequiredViewAsType(source, R.id.menu_gv, "field 'menu_gv'", RoomGridView.class);
    // Only a click listener is attached here, with no field, so onClick sees this view only as its
    // argument.
    view = Utils.findRequiredView(source, R.id.msg_rl, "method 'onClick'");
    msgRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_rl, "method 'onClick'");
    memberRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreHomeFragment target = this.target;
    // unbind can succeed only once, because the target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl = null;
    target.title_tv = null;
    target.today_amount_tv = null;
    target.today_order_num_tv = null;
    target.today_person_num_tv = null;
    target.msg1_tv = null;
    target.time1_tv = null;
    target.msg2_tv = null;
    target.time2_tv = null;
    target.home_dot_iv = null;
    target.msg2_rl = null;
    target.free_shop_iv = null;
    target.menu_gv = null;

    // Detaching the listeners removes each view's reference to the fragment, which every listener
    // holds through the captured final target.
    titleTvView.setOnClickListener(null);
    titleTvView = null;
    msgRlView.setOnClickListener(null);
    msgRlView = null;
    memberRlView.setOnClickListener(null);
    memberRlView = null;
  }
}
