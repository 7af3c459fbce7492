/*
 * Wires JoinStep4Fragment to its layout. The constructor finds each required view, assigns the
 * seven view fields on the fragment, and routes clicks on five views to target.onClick through
 * DebouncingOnClickListener. unbind undoes this: it nulls the fields, detaches the listeners and
 * drops the target. It may run only once, since a second call finds target null and throws.
 */
package com.lanreren.fmstore.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;
import com.suke.widget.SwitchButton;

public class JoinStep4Fragment_ViewBinding implements Unbinder {
  private JoinStep4Fragment target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View rlDeviceView;
  private View commitTvView;
  private View rlTimeView;
  private View rlTagView;
  private View agreementTvView;

  public JoinStep4Fragment_ViewBinding(final JoinStep4Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has the wrong type; the string names
    // the field in that error.
    target.tv_time_state = Utils.findRequiredViewAsType(source, R.id.tv_time_state, "field 'tv_time_state'", TextView.class);
    target.tv_tag_state = Utils.findRequiredViewAsType(source, R.id.tv_tag_state, "field 'tv_tag_state'", TextView.class);
    target.tv_device_state = Utils.findRequiredViewAsType(source, R.id.tv_device_state, "field 'tv_device_state'", TextView.class);
    target.price_et = Utils.findRequiredViewAsType(source, R.id.price_et, "field 'price_et'", EditText.class);
    target.sb_device = Utils.findRequiredViewAsType(source, R.id.sb_device, "field 'sb_device'", SwitchButton.class);
    // rl_device and commit_tv are both fields and click targets, so each is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.rl_device, "field 'rl_device' and method 'onClick'");
    target.rl_device = Utils.castView(view, R.id.rl_device, "field 'rl_device'", RelativeLayout.class);
    rlDeviceView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding them to the
    // fragment, which then applies its own ClickUtil checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_tv, "field 'commit_tv' and method 'onClick'");
    target.commit_tv = Utils.castView(view, R.id.commit_tv, "field 'commit_tv'", TextView.class);
    commitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_time, rl_tag and agreement_tv get only a listener and no field.
    view = Utils.findRequiredView(source, R.id.rl_time, "method 'onClick'");
    rlTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tag, "method 'onClick'");
    rlTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_tv, "method 'onClick'");
    agreementTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    JoinStep4Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding references to views that have been
    // destroyed.
    target.tv_time_state = null;
    target.tv_tag_state = null;
    target.tv_device_state = null;
    target.price_et = null;
    target.sb_device = null;
    target.rl_device = null;
    target.commit_tv = null;

    rlDeviceView.setOnClickListener(null);
    rlDeviceView = null;
    commitTvView.setOnClickListener(null);
    commitTvView = null;
    rlTimeView.setOnClickListener(null);
    rlTimeView = null;
    rlTagView.setOnClickListener(null);
    rlTagView = null;
    agreementTvView.setOnClickListener(null);
    agreementTvView = null;
  }
}
