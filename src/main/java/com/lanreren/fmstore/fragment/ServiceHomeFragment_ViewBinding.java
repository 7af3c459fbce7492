/*
 * Connects ServiceHomeFragment to its inflated layout. The constructor looks up seven views by id
 * and assigns them to the fragment's fields. It also attaches a click listener to thirteen views,
 * and each listener forwards to target.onClick. Every clickable view is kept in its own field so
 * that unbind can later detach its listener and drop the reference. unbind also clears the
 * fragment's view fields, and the fragment's null checks on those fields depend on this.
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

public class ServiceHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. Its being null is what marks the bindings as
   * already released.
   */
  private ServiceHomeFragment target;

  /**
   * Each of these thirteen fields holds one clickable view found in the constructor. They are kept
   * only so unbind can remove that view's listener.
   */
  private View view2131362872;

  private View view2131363250;

  private View view2131363237;

  private View view2131363253;

  private View view2131363254;

  private View view2131363256;

  private View view2131363252;

  private View view2131363240;

  private View view2131363213;

  private View view2131363234;

  private View view2131363241;

  private View view2131363217;

  private View view2131362940;

  /**
   * findRequiredViewAsType and findRequiredView throw if an id is missing from source or has the
   * wrong type. The description string such as "field 'title_tv'" names the member in that error.
   */
  public ServiceHomeFragment_ViewBinding(final ServiceHomeFragment target, View source) {
    this.target = target;

    View view;
    // Field lookups come first, so the fragment's views are assigned before any click listener can
    // fire.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.notice_tv = Utils.findRequiredViewAsType(source, R.id.notice_tv, "field 'notice_tv'", TextBannerView.class);
    target.verify_red_iv = Utils.findRequiredViewAsType(source, R.id.verify_red_iv, "field 'verify_red_iv'", ImageView.class);
    target.warn_red_iv = Utils.findRequiredViewAsType(source, R.id.warn_red_iv, "field 'warn_red_iv'", ImageView.class);
    target.help_red_iv = Utils.findRequiredViewAsType(source, R.id.help_red_iv, "field 'help_red_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.msg_iv, "method 'onClick'");
    view2131362872 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click among these
    // listeners has been handled, so a fast double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same lookup, store and forward pattern repeats for each remaining clickable id. Together
    // they match the id list on the fragment's onClick.
    view = Utils.findRequiredView(source, R.id.rl_shop_add, "method 'onClick'");
    view2131363250 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_operate, "method 'onClick'");
    view2131363237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_manage, "method 'onClick'");
    view2131363253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_reject, "method 'onClick'");
    view2131363254 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_warn, "method 'onClick'");
    view2131363256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shop_help, "method 'onClick'");
    view2131363252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_partner, "method 'onClick'");
    view2131363240 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device, "method 'onClick'");
    view2131363213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_learn, "method 'onClick'");
    view2131363234 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_problem, "method 'onClick'");
    view2131363241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fmad, "method 'onClick'");
    view2131363217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // notice_rl is the container around the ticker. Tapping it opens the notice list, while taps
    // on ticker items go through the ticker's own item listener.
    view = Utils.findRequiredView(source, R.id.notice_rl, "method 'onClick'");
    view2131362940 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceHomeFragment target = this.target;
    // A second call throws instead of silently doing nothing, because target was set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping views after they are released. This is
    // also why the fragment null-checks srl, notice_tv and title_tv in network callbacks that may
    // arrive later.
    target.title_tv = null;
    target.srl = null;
    target.banner = null;
    target.notice_tv = null;
    target.verify_red_iv = null;
    target.warn_red_iv = null;
    target.help_red_iv = null;

    // Each listener is removed before its reference is dropped, so the view no longer points back
    // to the fragment through the forwarding listener.
    view2131362872.setOnClickListener(null);
    view2131362872 = null;
    view2131363250.setOnClickListener(null);
    view2131363250 = null;
    view2131363237.setOnClickListener(null);
    view2131363237 = null;
    view2131363253.setOnClickListener(null);
    view2131363253 = null;
    view2131363254.setOnClickListener(null);
    view2131363254 = null;
    view2131363256.setOnClickListener(null);
    view2131363256 = null;
    view2131363252.setOnClickListener(null);
    view2131363252 = null;
    view2131363240.setOnClickListener(null);
    view2131363240 = null;
    view2131363213.setOnClickListener(null);
    view2131363213 = null;
    view2131363234.setOnClickListener(null);
    view2131363234 = null;
    view2131363241.setOnClickListener(null);
    view2131363241 = null;
    view2131363217.setOnClickListener(null);
    view2131363217 = null;
    // notice_rl is the last of the thirteen clickable views released, which completes the
    // unbinding.
    view2131362940.setOnClickListener(null);
    view2131362940 = null;
  }
}
