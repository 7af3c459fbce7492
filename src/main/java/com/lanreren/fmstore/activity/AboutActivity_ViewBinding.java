/*
 * Connects AboutActivity to its layout by looking up each annotated field by id and casting it to
 * its declared type. The four tappable views get listeners that forward to onClick. References to
 * those views are kept so that unbind can remove the listeners and clear the activity's fields,
 * which can be done only once.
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

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View leftIvView;
  private View versonRlView;
  private View userRlView;
  private View privacyRlView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the search root, so every id must exist in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or has another type; the quoted text names the field in that
    // error.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    leftIvView = view;
    // The debouncing listener ignores further taps on debounced views until the main thread
    // re-enables them, then passes the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.version_tv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'version_tv'", TextView.class);
    target.version_new_tv = Utils.findRequiredViewAsType(source, R.id.version_new_tv, "field 'version_new_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.verson_rl, "field 'verson_rl' and method 'onClick'");
    target.verson_rl = Utils.castView(view, R.id.verson_rl, "field 'verson_rl'", RelativeLayout.class);
    versonRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // user_rl has no field in the activity, and neither does privacy_rl below; only the view is
    // kept here so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.user_rl, "method 'onClick'");
    userRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_rl, "method 'onClick'");
    privacyRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.version_tv = null;
    target.version_new_tv = null;
    target.verson_rl = null;

    // Clearing the listeners removes the anonymous classes' hold on the activity, so these views
    // no longer keep it reachable.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    versonRlView.setOnClickListener(null);
    versonRlView = null;
    userRlView.setOnClickListener(null);
    userRlView = null;
    privacyRlView.setOnClickListener(null);
    privacyRlView = null;
  }
}
