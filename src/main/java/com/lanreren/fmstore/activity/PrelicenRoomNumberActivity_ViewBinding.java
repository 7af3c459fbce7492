/*
 * Binds PrelicenRoomNumberActivity's fields and its OnClick handler to layout views. The title,
 * back icon, add text, type arrow, divider and room list go into fields. The back, add and
 * ll_room_type views each get a debouncing listener that forwards to OnClick. The one-argument
 * constructor uses the window's decor view as the source, so the content view must be set first.
 * unbind clears the six fields and the three listeners, and throws if called twice.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class PrelicenRoomNumberActivity_ViewBinding implements Unbinder {
  private PrelicenRoomNumberActivity target;

  /**
   * Each of the three fields keeps one clickable view so unbind can detach its listener.
   */
  private View view2131362627;

  private View view2131362749;

  private View view2131363197;

  public PrelicenRoomNumberActivity_ViewBinding(PrelicenRoomNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrelicenRoomNumberActivity_ViewBinding(final PrelicenRoomNumberActivity target,
      View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // The message names both field and method because this view is both stored and clickable.
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'OnClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    view2131362627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'OnClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    view2131363197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.room_type_iv = Utils.findRequiredViewAsType(source, R.id.room_type_iv, "field 'room_type_iv'", ImageView.class);
    // v_line is stored as a plain View, so it needs no cast.
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    target.rv_room_container = Utils.findRequiredViewAsType(source, R.id.rv_room_container, "field 'rv_room_container'", RecyclerView.class);
    // ll_room_type has no field in the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.ll_room_type, "method 'OnClick'");
    view2131362749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrelicenRoomNumberActivity target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.right_tv = null;
    target.room_type_iv = null;
    target.v_line = null;
    target.rv_room_container = null;

    // Listeners are detached here because the anonymous listeners hold the activity.
    view2131362627.setOnClickListener(null);
    view2131362627 = null;
    view2131363197.setOnClickListener(null);
    view2131363197 = null;
    view2131362749.setOnClickListener(null);
    view2131362749 = null;
  }
}
