/*
 * Butter Knife-style binder that connects SignInfoActivity's layout to its fields and click
 * handler. The constructor looks up three text views and three clickable views in a root view,
 * stores the text views on the activity, and routes clicks on the back, register and privacy rows
 * to target.onClick. unbind clears those fields and detaches the listeners, and may be called only
 * once.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class SignInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SignInfoActivity target;

  /**
   * The clicked views are kept only so that unbind can remove their listeners.
   */
  private View view7f08015a;

  private View view7f08022a;

  private View view7f08019a;

  public SignInfoActivity_ViewBinding(SignInfoActivity target) {
    // With no explicit root, views are searched in the activity window's decor view, so they must
    // already be inflated by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SignInfoActivity_ViewBinding(final SignInfoActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if an id is missing from the layout or has the wrong type,
    // so binding fails at once rather than leaving a null field.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.alipay_tv = Utils.findRequiredViewAsType(source, R.id.alipay_tv, "field 'alipay_tv'", TextView.class);
    target.wechat_tv = Utils.findRequiredViewAsType(source, R.id.wechat_tv, "field 'wechat_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    view7f08015a = view;
    // The debouncing listener drops rapid repeat taps, so one tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_rl, "method 'onClick'");
    view7f08022a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_rl, "method 'onClick'");
    view7f08019a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignInfoActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.alipay_tv = null;
    target.wechat_tv = null;

    view7f08015a.setOnClickListener(null);
    view7f08015a = null;
    view7f08022a.setOnClickListener(null);
    view7f08022a = null;
    view7f08019a.setOnClickListener(null);
    view7f08019a = null;
  }
}
