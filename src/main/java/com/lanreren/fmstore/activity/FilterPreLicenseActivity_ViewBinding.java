/*
 * Attaches FilterPreLicenseActivity's view fields to its layout and sends clicks from eleven views
 * to its single onClick method. It looks up the title, the two time-type texts, the start and end
 * date texts, four layout sections, three status texts, three RecyclerViews and the more-room
 * icon, then registers the listeners. The back, reset and confirm views take clicks but are not
 * stored on the activity. unbind reverses all of this once: it clears the sixteen activity fields
 * and removes each of the eleven listeners.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class FilterPreLicenseActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind. Null means the bindings are already gone.
   */
  private FilterPreLicenseActivity target;

  /**
   * There is one field per clickable view, held only so unbind can remove its listener. Each is
   * null after unbind.
   */
  private View endtimeTvView;

  private View paytimeTvView;

  private View startDateTvView;

  private View endDateTvView;

  private View statusAllTvView;

  private View statusSuccTvView;

  private View statusSettleTvView;

  private View moreRoomIvView;

  private View leftIvView;

  private View resetTvView;

  private View sureTvView;

  public FilterPreLicenseActivity_ViewBinding(FilterPreLicenseActivity target) {
    // Searches from the window's decor view, so the activity's content must be set before this
    // form is used.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is missing from source or the view has the wrong type. A
   * layout without any of these ids therefore fails at bind time, not later with a null field.
   */
  public FilterPreLicenseActivity_ViewBinding(final FilterPreLicenseActivity target, View source) {
    this.target = target;

    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    View view;
    // Views that are both fields and click targets are found once with findRequiredView and then
    // cast. The stored field and the view carrying the listener are therefore the same object.
    view = Utils.findRequiredView(source, R.id.endtime_tv, "field 'endtime_tv' and method 'onClick'");
    target.endtime_tv = Utils.castView(view, R.id.endtime_tv, "field 'endtime_tv'", TextView.class);
    endtimeTvView = view;
    // Every listener forwards to the same onClick, which must tell the sources apart by view id.
    // DebouncingOnClickListener filters out rapid repeat clicks first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.paytime_tv, "field 'paytime_tv' and method 'onClick'");
    target.paytime_tv = Utils.castView(view, R.id.paytime_tv, "field 'paytime_tv'", TextView.class);
    paytimeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_date_tv, "field 'start_date_tv' and method 'onClick'");
    target.start_date_tv = Utils.castView(view, R.id.start_date_tv, "field 'start_date_tv'", TextView.class);
    startDateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_date_tv, "field 'end_date_tv' and method 'onClick'");
    target.end_date_tv = Utils.castView(view, R.id.end_date_tv, "field 'end_date_tv'", TextView.class);
    endDateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four layout sections and the three lists below only get fields; no click handling is set
    // up for them here.
    target.date_ll = Utils.findRequiredViewAsType(source, R.id.date_ll, "field 'date_ll'", LinearLayout.class);
    target.shop_ll = Utils.findRequiredViewAsType(source, R.id.shop_ll, "field 'shop_ll'", LinearLayout.class);
    target.room_type_ll = Utils.findRequiredViewAsType(source, R.id.room_type_ll, "field 'room_type_ll'", LinearLayout.class);
    target.room_no_ll = Utils.findRequiredViewAsType(source, R.id.room_no_ll, "field 'room_no_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.status_all_tv, "field 'status_all_tv' and method 'onClick'");
    target.status_all_tv = Utils.castView(view, R.id.status_all_tv, "field 'status_all_tv'", TextView.class);
    statusAllTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.status_succ_tv, "field 'status_succ_tv' and method 'onClick'");
    target.status_succ_tv = Utils.castView(view, R.id.status_succ_tv, "field 'status_succ_tv'", TextView.class);
    statusSuccTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.status_settle_tv, "field 'status_settle_tv' and method 'onClick'");
    target.status_settle_tv = Utils.castView(view, R.id.status_settle_tv, "field 'status_settle_tv'", TextView.class);
    statusSettleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three are cast to the androidx RecyclerView, so the layout must use that class for the
    // cast to pass.
    target.shop_rv = Utils.findRequiredViewAsType(source, R.id.shop_rv, "field 'shop_rv'", RecyclerView.class);
    target.floor_rv = Utils.findRequiredViewAsType(source, R.id.floor_rv, "field 'floor_rv'", RecyclerView.class);
    target.room_rv = Utils.findRequiredViewAsType(source, R.id.room_rv, "field 'room_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.more_room_iv, "field 'more_room_iv' and method 'onClick'");
    target.more_room_iv = Utils.castView(view, R.id.more_room_iv, "field 'more_room_iv'", ImageView.class);
    moreRoomIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are click targets only, so each gets a listener but no activity
    // field.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_tv, "method 'onClick'");
    resetTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "method 'onClick'");
    sureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FilterPreLicenseActivity target = this.target;
    // A second call fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds the view tree after unbinding.
    target.title_tv = null;
    target.endtime_tv = null;
    target.paytime_tv = null;
    target.start_date_tv = null;
    target.end_date_tv = null;
    target.date_ll = null;
    target.shop_ll = null;
    target.room_type_ll = null;
    target.room_no_ll = null;
    target.status_all_tv = null;
    target.status_succ_tv = null;
    target.status_settle_tv = null;
    target.shop_rv = null;
    target.floor_rv = null;
    target.room_rv = null;
    target.more_room_iv = null;

    // Each listener is detached before its reference is dropped. Every listener captures the
    // activity and would otherwise keep it reachable from the view.
    endtimeTvView.setOnClickListener(null);
    endtimeTvView = null;
    paytimeTvView.setOnClickListener(null);
    paytimeTvView = null;
    startDateTvView.setOnClickListener(null);
    startDateTvView = null;
    endDateTvView.setOnClickListener(null);
    endDateTvView = null;
    statusAllTvView.setOnClickListener(null);
    statusAllTvView = null;
    statusSuccTvView.setOnClickListener(null);
    statusSuccTvView = null;
    statusSettleTvView.setOnClickListener(null);
    statusSettleTvView = null;
    moreRoomIvView.setOnClickListener(null);
    moreRoomIvView = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    resetTvView.setOnClickListener(null);
    resetTvView = null;
    sureTvView.setOnClickListener(null);
    sureTvView = null;
  }
}
