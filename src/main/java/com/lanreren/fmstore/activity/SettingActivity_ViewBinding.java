/*
 * Wires SettingActivity's settings screen to its layout. The constructor looks up each required
 * view under a root view and stores it in the activity's fields. It gives each of the twelve
 * clickable views a debounced listener that passes the clicked view to the activity's single
 * onClick. The twelve View fields here keep their own reference to those views so that unbind can
 * later detach the listeners, including those on rows the activity has no field for. unbind may be
 * called only once after construction; it nulls both the activity's view fields and these
 * references.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;
import com.suke.widget.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null here is how unbind detects that it has
   * already run.
   */
  private SettingActivity target;

  /**
   * Kept only so unbind can remove the listener; every View field below follows the same pattern.
   */
  private View leftIvView;

  private View voiceRlView;

  private View viewSettingShiftView;

  private View loginPwdRlView;

  private View payPwdRlView;

  private View operatePwdRlView;

  private View shiftSettingRlView;

  private View recDeviceRlView;

  private View msgRlView;

  private View cacheRlView;

  private View aboutRlView;

  private View logoutTvView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws rather than returning null if the id is absent from the layout or the view is not a
    // TextView; the quoted description is the text of that error.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // Looked up once as a plain View so the same instance can be cast into the typed field and
    // also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    leftIvView = view;
    // The debouncing listener drops a repeat click that arrives before the main thread re-enables
    // clicks, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_rl, "field 'voice_rl' and method 'onClick'");
    // Stored without a cast, so no type check applies and the field receives whatever View
    // subclass the layout declares.
    target.voice_rl = view;
    voiceRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_setting_shift, "field 'view_setting_shift' and method 'onClick'");
    target.view_setting_shift = view;
    viewSettingShiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_pwd_rl, "field 'login_pwd_rl' and method 'onClick'");
    target.login_pwd_rl = view;
    loginPwdRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_pwd_rl, "field 'pay_pwd_rl' and method 'onClick'");
    target.pay_pwd_rl = view;
    payPwdRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.operate_pwd_rl, "field 'operate_pwd_rl' and method 'onClick'");
    target.operate_pwd_rl = view;
    operatePwdRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.pay_pwd_tv = Utils.findRequiredViewAsType(source, R.id.pay_pwd_tv, "field 'pay_pwd_tv'", TextView.class);
    target.operate_pwd_tv = Utils.findRequiredViewAsType(source, R.id.operate_pwd_tv, "field 'operate_pwd_tv'", TextView.class);
    target.cache_tv = Utils.findRequiredViewAsType(source, R.id.cache_tv, "field 'cache_tv'", TextView.class);
    // SwitchButton comes from an external widget library; the type check fails if the layout uses
    // another class for this id.
    target.sb_voice = Utils.findRequiredViewAsType(source, R.id.sb_voice, "field 'sb_voice'", SwitchButton.class);
    target.sb_shift = Utils.findRequiredViewAsType(source, R.id.sb_shift, "field 'sb_shift'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.shift_setting_rl, "field 'shift_setting_rl' and method 'onClick'");
    // castView throws if this row is not a RelativeLayout, even though the click listener itself
    // would work on any View.
    target.shift_setting_rl = Utils.castView(view, R.id.shift_setting_rl, "field 'shift_setting_rl'", RelativeLayout.class);
    shiftSettingRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rec_device_rl, "field 'rec_device_rl' and method 'onClick'");
    target.rec_device_rl = Utils.castView(view, R.id.rec_device_rl, "field 'rec_device_rl'", RelativeLayout.class);
    recDeviceRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the rows have a click handler but no activity field, so only the local
    // reference keeps track of them.
    view = Utils.findRequiredView(source, R.id.msg_rl, "method 'onClick'");
    msgRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cache_rl, "method 'onClick'");
    cacheRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_rl, "method 'onClick'");
    aboutRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_tv, "method 'onClick'");
    logoutTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind call fails fast here instead of detaching listeners from views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so the instance already counts as unbound if a later
    // line throws.
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.voice_rl = null;
    target.view_setting_shift = null;
    target.login_pwd_rl = null;
    target.pay_pwd_rl = null;
    target.operate_pwd_rl = null;
    target.pay_pwd_tv = null;
    target.operate_pwd_tv = null;
    target.cache_tv = null;
    target.sb_voice = null;
    target.sb_shift = null;
    target.shift_setting_rl = null;
    target.rec_device_rl = null;

    // Removing each listener drops the anonymous object that captures target, so a view that
    // outlives the binding no longer holds the activity.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    voiceRlView.setOnClickListener(null);
    voiceRlView = null;
    viewSettingShiftView.setOnClickListener(null);
    viewSettingShiftView = null;
    loginPwdRlView.setOnClickListener(null);
    loginPwdRlView = null;
    payPwdRlView.setOnClickListener(null);
    payPwdRlView = null;
    operatePwdRlView.setOnClickListener(null);
    operatePwdRlView = null;
    shiftSettingRlView.setOnClickListener(null);
    shiftSettingRlView = null;
    recDeviceRlView.setOnClickListener(null);
    recDeviceRlView = null;
    msgRlView.setOnClickListener(null);
    msgRlView = null;
    cacheRlView.setOnClickListener(null);
    cacheRlView = null;
    aboutRlView.setOnClickListener(null);
    aboutRlView = null;
    logoutTvView.setOnClickListener(null);
    logoutTvView = null;
  }
}
