/*
 * Binds the red packet management screen's views to the activity's fields and sends taps on the
 * title and the left and right icons to the activity's onClick. The constructor looks up each view
 * by id under the source view and fails with the quoted field description if a view is missing or
 * has another type. It keeps the three clickable views so that unbind can detach their listeners
 * after the activity's fields are nulled. unbind may run only once, because a second call finds
 * target already cleared and throws.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class RedPacketManageActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind nulls it, and a null value marks the bindings
   * as cleared.
   */
  private RedPacketManageActivity target;

  /**
   * These views are held here and not read back from target, because unbind nulls target's fields
   * before it removes the listeners.
   */
  private View titleClickView;
  private View leftClickView;
  private View rightClickView;

  public RedPacketManageActivity_ViewBinding(RedPacketManageActivity target) {
    // The window's decor view is the search root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public RedPacketManageActivity_ViewBinding(RedPacketManageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_tv, "field 'title_tv' and method 'onClick'");
    target.title_tv = Utils.castView(view, R.id.title_tv, "field 'title_tv'", TextView.class);
    titleClickView = view;
    // A debouncing listener drops a click that arrives right after another, so a quick double tap
    // calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    leftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_iv, "field 'right_iv' and method 'onClick'");
    target.right_iv = Utils.castView(view, R.id.right_iv, "field 'right_iv'", ImageView.class);
    rightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in a single call.
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.lv_red_packet = Utils.findRequiredViewAsType(source, R.id.lv_red_packet, "field 'lv_red_packet'", RecyclerView.class);
    target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
    target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    RedPacketManageActivity target = this.target;
    // A repeated unbind fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.right_iv = null;
    target.srl = null;
    target.lv_red_packet = null;
    target.empty_rl = null;
    target.empty_iv = null;
    target.empty_tv = null;

    // Removing the listeners drops the views' references to the activity, which each anonymous
    // listener captured through target.
    titleClickView.setOnClickListener(null);
    titleClickView = null;
    leftClickView.setOnClickListener(null);
    leftClickView = null;
    rightClickView.setOnClickListener(null);
    rightClickView = null;
  }
}
