/*
 * Connects the profile fragment to its layout. It looks up each required view by id, assigns the
 * six view fields, and attaches click listeners that forward to the fragment's onClick. The
 * clickable views are kept so that unbind can detach their listeners. unbind also sets the
 * fragment's view fields to null, so fragment code that runs afterwards sees null.
 */
package com.lanreren.fmstore.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class ServiceMineFragment_ViewBinding implements Unbinder {
  private ServiceMineFragment target;

  private View switchTvView;
  private View personInfoRlView;
  private View walletRlView;
  private View storeTeamRlView;
  private View hotlineRlView;
  private View msgRlView;
  private View settingRlView;

  /**
   * Each lookup throws an exception naming the field or method if source lacks that id, so the
   * layout must contain every one of them.
   */
  public ServiceMineFragment_ViewBinding(ServiceMineFragment target, View source) {
    this.target = target;

    View view;
    // switch_tv is both a field and a click target, so a single lookup serves both, and the view
    // is kept for unbind.
    view = Utils.findRequiredView(source, R.id.switch_tv, "field 'switch_tv' and method 'onClick'");
    target.switch_tv = Utils.castView(view, R.id.switch_tv, "field 'switch_tv'", TextView.class);
    switchTvView = view;
    // DebouncingOnClickListener drops a click that follows the previous one too quickly, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // v_line is only used as the popup anchor, so it is stored as a plain View with no cast.
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.head_iv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'head_iv'", ImageView.class);
    target.nickname_tv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nickname_tv'", TextView.class);
    target.mobile_tv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobile_tv'", TextView.class);
    // The remaining six ids are click targets only, with no matching field in the fragment.
    view = Utils.findRequiredView(source, R.id.person_info_rl, "method 'onClick'");
    personInfoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_rl, "method 'onClick'");
    walletRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_team_rl, "method 'onClick'");
    storeTeamRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotline_rl, "method 'onClick'");
    hotlineRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_rl, "method 'onClick'");
    msgRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rl, "method 'onClick'");
    settingRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call finds target already null and throws, so unbind can run only once per binding.
    ServiceMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switch_tv = null;
    target.v_line = null;
    target.srl = null;
    target.head_iv = null;
    target.nickname_tv = null;
    target.mobile_tv = null;

    // Clearing the listeners stops the views from keeping a reference to the fragment through
    // them.
    switchTvView.setOnClickListener(null);
    switchTvView = null;
    personInfoRlView.setOnClickListener(null);
    personInfoRlView = null;
    walletRlView.setOnClickListener(null);
    walletRlView = null;
    storeTeamRlView.setOnClickListener(null);
    storeTeamRlView = null;
    hotlineRlView.setOnClickListener(null);
    hotlineRlView = null;
    msgRlView.setOnClickListener(null);
    msgRlView = null;
    settingRlView.setOnClickListener(null);
    settingRlView = null;
  }
}
