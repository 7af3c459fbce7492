/*
 * Binds ServiceBDHomeFragment's views through ButterKnife: the constructor looks up six views by
 * id and stores them in the fragment's fields, then wires eleven clickable views so each click
 * reaches the fragment's single onClick. The clickable views are also kept in this object so that
 * unbind can detach their listeners. Calling unbind clears the target, nulls the fragment fields
 * and removes the listeners, and a second call throws IllegalStateException.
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
import com.superluo.textbannerlibrary.TextBannerView;
import com.youth.banner.Banner;

public class ServiceBDHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target is how a repeated unbind is detected.
   */
  private ServiceBDHomeFragment target;

  /**
   * These eleven references are held only so unbind can remove their click listeners.
   */
  private View msgIv;

  private View rlShopAdd;

  private View rlOperate;

  private View rlShopManage;

  private View rlShopReject;

  private View rlShopWarn;

  private View rlLearn;

  private View rlProblem;

  private View rlFmad;

  private View noticeRl;

  private View rlDevice;

  public ServiceBDHomeFragment_ViewBinding(ServiceBDHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.notice_tv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'notice_tv'", TextBannerView.class);
    target.verify_red_iv = Utils.findRequiredViewAsType(source, R.id.verify_red_iv, "field 'verify_red_iv'", ImageView.class);
    target.warn_red_iv = Utils.findRequiredViewAsType(source, R.id.warn_red_iv, "field 'warn_red_iv'", ImageView.class);
    View view;
    // One local view variable is reused for each clickable view in turn, and each one is also
    // stored in its own field for unbind.
    view = Utils.findRequiredView(source, R.id.msg_iv, "method 'onClick'");
    msgIv = view;
    // The debouncing wrapper suppresses rapid repeated clicks, then passes the clicked View to
    // onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_add, "method 'onClick'");
    rlShopAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_operate, "method 'onClick'");
    rlOperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_manage, "method 'onClick'");
    rlShopManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_reject, "method 'onClick'");
    rlShopReject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_warn, "method 'onClick'");
    rlShopWarn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_learn, "method 'onClick'");
    rlLearn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_problem, "method 'onClick'");
    rlProblem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fmad, "method 'onClick'");
    rlFmad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_rl, "method 'onClick'");
    noticeRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device, "method 'onClick'");
    rlDevice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceBDHomeFragment target = this.target;
    // Unbinding twice is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released so that a second call fails at the check above.
    this.target = null;

    // After this, the fragment's null checks on title_tv, srl and notice_tv stop late network
    // callbacks from touching released views.
    target.title_tv = null;
    target.srl = null;
    target.banner = null;
    target.notice_tv = null;
    target.verify_red_iv = null;
    target.warn_red_iv = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // fragment as target.
    msgIv.setOnClickListener(null);
    msgIv = null;
    rlShopAdd.setOnClickListener(null);
    rlShopAdd = null;
    rlOperate.setOnClickListener(null);
    rlOperate = null;
    rlShopManage.setOnClickListener(null);
    rlShopManage = null;
    rlShopReject.setOnClickListener(null);
    rlShopReject = null;
    rlShopWarn.setOnClickListener(null);
    rlShopWarn = null;
    rlLearn.setOnClickListener(null);
    rlLearn = null;
    rlProblem.setOnClickListener(null);
    rlProblem = null;
    rlFmad.setOnClickListener(null);
    rlFmad = null;
    noticeRl.setOnClickListener(null);
    noticeRl = null;
    rlDevice.setOnClickListener(null);
    rlDevice = null;
  }
}
