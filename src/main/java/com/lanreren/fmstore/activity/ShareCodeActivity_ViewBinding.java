/*
 * Binds ShareCodeActivity's four view fields from a root view and attaches debounced click
 * listeners to the back icon and the three share or save rows. Each listener passes the clicked
 * view to the activity's onClick. The four views with listeners are remembered here so unbind can
 * detach them; unbind may run only once and also nulls the activity's fields.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class ShareCodeActivity_ViewBinding implements Unbinder {
  private ShareCodeActivity target;

  private View leftIvView;

  private View wechatLlView;

  private View friendsLlView;

  private View saveLlView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be inflated.
   */
  public ShareCodeActivity_ViewBinding(ShareCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareCodeActivity_ViewBinding(final ShareCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if left_iv is missing from the layout.
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
    target.content_iv = Utils.findRequiredViewAsType(source, R.id.content_iv, "field 'content_iv'", ImageView.class);
    // wechat_ll and the later rows have no activity field, so only this class keeps a reference to
    // them for unbinding.
    view = Utils.findRequiredView(source, R.id.wechat_ll, "method 'onClick'");
    wechatLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.friends_ll, "method 'onClick'");
    friendsLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_ll, "method 'onClick'");
    saveLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ShareCodeActivity target = this.target;
    // A repeat call throws here instead of detaching the listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left_iv = null;
    target.title_tv = null;
    target.right_tv = null;
    target.content_iv = null;

    // Detaching each listener releases its captured reference to the activity.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    wechatLlView.setOnClickListener(null);
    wechatLlView = null;
    friendsLlView.setOnClickListener(null);
    friendsLlView = null;
    saveLlView.setOnClickListener(null);
    saveLlView = null;
  }
}
