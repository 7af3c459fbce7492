/*
 * Binds ShareSelectActivity's views in ButterKnife style. It finds root_rl, left_iv, title_tv,
 * right_tv and content_iv under the root view and assigns them to the activity. Taps on left_iv
 * and on the shop and user share buttons all go to the activity's onClick through debounced
 * listeners. The three clickable views are kept so that unbind can detach their listeners after
 * clearing the fields.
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

public class ShareSelectActivity_ViewBinding implements Unbinder {
  private ShareSelectActivity target;

  private View leftIvView;
  private View shareShopTvView;
  private View shareUserTvView;

  public ShareSelectActivity_ViewBinding(ShareSelectActivity target) {
    // The decor view is the root, so the layout must be inflated first, or findRequiredView throws
    // for a missing id.
    this(target, target.getWindow().getDecorView());
  }

  public ShareSelectActivity_ViewBinding(final ShareSelectActivity target, View source) {
    this.target = target;

    View view;
    target.root_rl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'root_rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.right_tv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'right_tv'", TextView.class);
    target.content_iv = Utils.findRequiredViewAsType(source, R.id.content_iv, "field 'content_iv'", ImageView.class);
    // The two share buttons have no field on the activity. They are held only here, so their
    // listeners can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.share_shop_tv, "method 'onClick'");
    shareShopTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_user_tv, "method 'onClick'");
    shareUserTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareSelectActivity target = this.target;
    // Nulling target first makes a repeated unbind throw rather than run the clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root_rl = null;
    target.left_iv = null;
    target.title_tv = null;
    target.right_tv = null;
    target.content_iv = null;

    // Listeners are detached so the views no longer hold the anonymous listeners that reference
    // the activity.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    shareShopTvView.setOnClickListener(null);
    shareShopTvView = null;
    shareUserTvView.setOnClickListener(null);
    shareUserTvView = null;
  }
}
