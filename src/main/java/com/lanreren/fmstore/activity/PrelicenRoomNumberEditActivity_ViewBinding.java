/*
 * Connects the activity's annotated fields to views in its layout and forwards clicks on right_tv,
 * left_iv and ll_room_type to the activity's OnClick through debouncing listeners. unbind reverses
 * this, clearing the fields and detaching those listeners, and can run only once.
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
import com.lanreren.fmstore.view.RoomGridView;

public class PrelicenRoomNumberEditActivity_ViewBinding implements Unbinder {
  private PrelicenRoomNumberEditActivity target;

  /**
   * Kept so unbind can detach the click listener set on this view.
   */
  private View rightTvView;

  private View leftIvView;

  private View roomTypeView;

  public PrelicenRoomNumberEditActivity_ViewBinding(PrelicenRoomNumberEditActivity target) {
    // Without a given root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PrelicenRoomNumberEditActivity_ViewBinding(final PrelicenRoomNumberEditActivity target,
      View source) {
    this.target = target;

    // The findRequiredView variants throw if the id is missing from the layout, naming the field
    // or method in the message.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'OnClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'OnClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rv_room_container = Utils.findRequiredViewAsType(source, R.id.rv_room_container, "field 'rv_room_container'", RecyclerView.class);
    target.gv_room_gridview = Utils.findRequiredViewAsType(source, R.id.gv_room_gridview, "field 'gv_room_gridview'", RoomGridView.class);
    target.room_type_iv = Utils.findRequiredViewAsType(source, R.id.room_type_iv, "field 'room_type_iv'", ImageView.class);
    target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
    // ll_room_type has no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.ll_room_type, "method 'OnClick'");
    roomTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrelicenRoomNumberEditActivity target = this.target;
    // A second call throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;
    target.left_iv = null;
    target.rv_room_container = null;
    target.gv_room_gridview = null;
    target.room_type_iv = null;
    target.v_line = null;

    // Removing the listeners drops their captured reference to the activity.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    roomTypeView.setOnClickListener(null);
    roomTypeView = null;
  }
}
