/*
 * Connects OnlineAuthorizationRoomActivity to its layout. The constructor looks up each required
 * view by id, casts it and stores it on the activity's fields. Clicks on the price field, left_iv,
 * iv_more and rl_select_room are routed to the activity's OnClick through debouncing listeners.
 * The four clickable views are also kept here so unbind can detach their listeners later. unbind
 * works only once: it clears the activity's view fields and the stored views, and a second call
 * throws.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.view.AmountEditText;
import com.lanreren.fmstore.view.MyKeyBoardView;

public class OnlineAuthorizationRoomActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private OnlineAuthorizationRoomActivity target;

  /**
   * Each stored clickable view is held only so unbind can remove its listener; all four are
   * assigned in the constructor.
   */
  private View view2131362627;

  private View view2131363848;

  private View view2131362540;

  private View view2131363245;

  /**
   * Searches from the window's decor view, so the lookups below need the layout's views to be
   * present there already.
   */
  public OnlineAuthorizationRoomActivity_ViewBinding(OnlineAuthorizationRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnlineAuthorizationRoomActivity_ViewBinding(final OnlineAuthorizationRoomActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_price is both a field and a click target, so it is looked up once as a plain View, cast
    // to AmountEditText for the field, and that same View gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'tv_price' and method 'OnClick'");
    target.tv_price = Utils.castView(view, R.id.tv_price, "field 'tv_price'", AmountEditText.class);
    view2131363848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_select_room = Utils.findRequiredViewAsType(source, R.id.tv_select_room, "field 'tv_select_room'", TextView.class);
    target.keyboard_view = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboard_view'", MyKeyBoardView.class);
    // left_iv, iv_more and rl_select_room only carry click handling; all of them go into the same
    // OnClick, which has to tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'OnClick'");
    view2131362627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'OnClick'");
    view2131362540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_room, "method 'OnClick'");
    view2131363245 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnlineAuthorizationRoomActivity target = this.target;
    // A second unbind finds target already null and fails here instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_price = null;
    target.tv_select_room = null;
    target.keyboard_view = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // anonymous listeners that point back at the activity.
    view2131363848.setOnClickListener(null);
    view2131363848 = null;
    view2131362627.setOnClickListener(null);
    view2131362627 = null;
    view2131362540.setOnClickListener(null);
    view2131362540 = null;
    view2131363245.setOnClickListener(null);
    view2131363245 = null;
  }
}
