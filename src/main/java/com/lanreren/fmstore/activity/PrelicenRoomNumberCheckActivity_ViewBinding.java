/*
 * Butter Knife binder for the room view and edit screen. It stores the title, edit button, back
 * icon and the three room text fields in the activity's fields. right_tv, left_iv and ib_delete
 * each get a debouncing click listener that forwards to the activity's OnClick. unbind clears the
 * fields and listeners and throws if it is called twice.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class PrelicenRoomNumberCheckActivity_ViewBinding implements Unbinder {
  private PrelicenRoomNumberCheckActivity target;

  private View rightTvView;

  private View leftIvView;

  private View ibDeleteView;

  /**
   * The search root is the window's decor view, so the binding needs the content view to be set
   * first.
   */
  public PrelicenRoomNumberCheckActivity_ViewBinding(PrelicenRoomNumberCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrelicenRoomNumberCheckActivity_ViewBinding(final PrelicenRoomNumberCheckActivity target,
      View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'OnClick'");
    target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The layout ids begin with "tv_", but each field is checked as an EditText, and a view of
    // another type makes the lookup throw.
    target.et_room_price = Utils.findRequiredViewAsType(source, R.id.tv_room_price, "field 'et_room_price'", EditText.class);
    target.et_room_number = Utils.findRequiredViewAsType(source, R.id.tv_room_number, "field 'et_room_number'", EditText.class);
    target.et_room_type = Utils.findRequiredViewAsType(source, R.id.tv_room_type, "field 'et_room_type'", EditText.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'OnClick'");
    target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // ib_delete gets only a click listener and no activity field. Its view is kept just so unbind
    // can detach that listener.
    view = Utils.findRequiredView(source, R.id.ib_delete, "method 'OnClick'");
    ibDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrelicenRoomNumberCheckActivity target = this.target;
    // A null target means unbind already ran, and a repeat call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.right_tv = null;
    target.et_room_price = null;
    target.et_room_number = null;
    target.et_room_type = null;
    target.left_iv = null;

    // Removing each listener releases the anonymous classes that hold the activity.
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    ibDeleteView.setOnClickListener(null);
    ibDeleteView = null;
  }
}
