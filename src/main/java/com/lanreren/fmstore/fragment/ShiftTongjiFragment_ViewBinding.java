/*
 * Binds the fragment's shift-statistic title bar, tab layout and view pager. The constructor finds
 * eleven views in the inflated layout and assigns them to the fragment's fields. It also sends
 * taps on the date, user and device title views to the fragment's onClick through debouncing
 * listeners. unbind reverses this: it nulls those fields and detaches the three listeners, and it
 * can succeed only once per binding.
 */
package com.lanreren.fmstore.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lanreren.fmstore.R;

public class ShiftTongjiFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind clears it, and that is how a second unbind call is detected.
   */
  private ShiftTongjiFragment target;

  /**
   * Keeps the clickable date title view, so unbind can still remove its listener after nulling the
   * fragment's own field.
   */
  private View view7f0a08d7;

  /**
   * The same for the user and device title views.
   */
  private View view7f0a08d9;

  private View view7f0a08d8;

  public ShiftTongjiFragment_ViewBinding(final ShiftTongjiFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.mTextDate = Utils.findRequiredViewAsType(source, R.id.tv_shift_statistic_title_date, "field 'mTextDate'", TextView.class);
    target.mImgDate = Utils.findRequiredViewAsType(source, R.id.iv_shift_statistic_title_date, "field 'mImgDate'", ImageView.class);
    target.mTextUser = Utils.findRequiredViewAsType(source, R.id.tv_shift_statistic_title_user, "field 'mTextUser'", TextView.class);
    target.mImgUser = Utils.findRequiredViewAsType(source, R.id.iv_shift_statistic_title_user, "field 'mImgUser'", ImageView.class);
    target.mTextDevice = Utils.findRequiredViewAsType(source, R.id.tv_shift_statistic_title_device, "field 'mTextDevice'", TextView.class);
    target.mImgDevice = Utils.findRequiredViewAsType(source, R.id.iv_shift_statistic_title_device, "field 'mImgDevice'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_shift_statistic_header, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_shift_statistic_content, "field 'mViewPager'", ViewPager.class);
    // The plain View is stored twice: in the fragment's field and in this binding's field, which
    // unbind uses.
    view = Utils.findRequiredView(source, R.id.view_shift_statistic_title_date, "field 'mViewDate' and method 'onClick'");
    target.mViewDate = view;
    view7f0a08d7 = view;
    // The debouncing listener ignores rapid repeat taps. All three title views call the same
    // onClick, which must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_shift_statistic_title_user, "field 'mViewUser' and method 'onClick'");
    target.mViewUser = view;
    view7f0a08d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_shift_statistic_title_device, "field 'mViewDevice' and method 'onClick'");
    target.mViewDevice = view;
    view7f0a08d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShiftTongjiFragment target = this.target;
    // Nulling target first makes any later unbind throw here instead of touching fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextDate = null;
    target.mImgDate = null;
    target.mTextUser = null;
    target.mImgUser = null;
    target.mTextDevice = null;
    target.mImgDevice = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mViewDate = null;
    target.mViewUser = null;
    target.mViewDevice = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    view7f0a08d7.setOnClickListener(null);
    view7f0a08d7 = null;
    view7f0a08d9.setOnClickListener(null);
    view7f0a08d9 = null;
    view7f0a08d8.setOnClickListener(null);
    view7f0a08d8 = null;
  }
}
