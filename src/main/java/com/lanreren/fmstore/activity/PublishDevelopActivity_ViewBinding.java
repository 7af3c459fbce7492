/*
 * Binds PublishDevelopActivity's annotated fields to views in its layout and sends clicks from
 * right_tv, left_iv and select_shop_rl to the activity's single onClick. left_iv and
 * select_shop_rl are looked up only to attach listeners, so they fill no activity field. unbind
 * clears the five view fields, detaches all three listeners, and throws if run a second time.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class PublishDevelopActivity_ViewBinding implements Unbinder {
  private PublishDevelopActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View view7f0a057d;

  private View view7f0a0343;

  private View view7f0a064a;

  public PublishDevelopActivity_ViewBinding(PublishDevelopActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PublishDevelopActivity_ViewBinding(final PublishDevelopActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    view7f0a057d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.develop_et = Utils.findRequiredViewAsType(source, R.id.develop_et, "field 'develop_et'", EditText.class);
    target.length_tv = Utils.findRequiredViewAsType(source, R.id.length_tv, "field 'length_tv'", TextView.class);
    target.select_shop_tv = Utils.findRequiredViewAsType(source, R.id.select_shop_tv, "field 'select_shop_tv'", TextView.class);
    // The description names only the method because no field is bound. A missing view still
    // throws.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    view7f0a0343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_shop_rl, "method 'onClick'");
    view7f0a064a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing this.target first makes a repeated unbind throw.
    PublishDevelopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;
    target.develop_et = null;
    target.length_tv = null;
    target.select_shop_tv = null;

    // Removing the listeners drops each view's reference to the activity held by the captured
    // target.
    view7f0a057d.setOnClickListener(null);
    view7f0a057d = null;
    view7f0a0343.setOnClickListener(null);
    view7f0a0343 = null;
    view7f0a064a.setOnClickListener(null);
    view7f0a064a = null;
  }
}
