/*
 * Butter Knife binder that connects the add-room activity to its layout. The constructor looks up
 * each view by id, stores it in the activity's fields and gives left_iv, right_tv and ll_add_room
 * debouncing click listeners that all forward to the activity's single OnClick. unbind clears
 * those fields and listeners. A second unbind throws.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class PrelicenRoomNumberAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private PrelicenRoomNumberAddActivity target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener.
   */
  private View leftIvView;

  private View rightTvView;

  private View llAddRoomView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set
   * before this runs.
   */
  public PrelicenRoomNumberAddActivity_ViewBinding(PrelicenRoomNumberAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrelicenRoomNumberAddActivity_ViewBinding(final PrelicenRoomNumberAddActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is absent
    // or has the wrong type.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'OnClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    leftIvView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled, which keeps a double tap on save from sending twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'OnClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.ll_vip_room_container = Utils.findRequiredViewAsType(source, R.id.ll_vip_room_container, "field 'll_vip_room_container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_add_room, "field 'll_add_room' and method 'OnClick'");
    target.ll_add_room = Utils.castView(view, R.id.ll_add_room, "field 'll_add_room'", LinearLayout.class);
    llAddRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
  }

  @Override
  public void unbind() {
    PrelicenRoomNumberAddActivity target = this.target;
    // Reading and then nulling target makes a second call fail fast instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.left_iv = null;
    target.right_tv = null;
    target.ll_vip_room_container = null;
    target.ll_add_room = null;
    target.scroll_view = null;

    // Detaching the listeners stops the views from keeping the activity reachable after unbind.
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    llAddRoomView.setOnClickListener(null);
    llAddRoomView = null;
  }
}
