/*
 * Looks up the nine views ShiftFragment shows in a source view tree and assigns them to its
 * fields, and unbind nulls those fields again; the constructor must come first, and unbind may run
 * only once.
 */
package com.lanreren.fmstore.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class ShiftFragment_ViewBinding implements Unbinder {
  private ShiftFragment target;

  /**
   * Each lookup is required: a missing id or a view of another class makes Utils throw with the
   * quoted field description, so the fragment's layout must contain all nine.
   */
  public ShiftFragment_ViewBinding(ShiftFragment target, View source) {
    this.target = target;

    target.shift_rv = Utils.findRequiredViewAsType(source, R.id.shift_rv, "field 'shift_rv'", RecyclerView.class);
    target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
    target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
    target.tvShiftStatisticTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_shift_statistic_total_count, "field 'tvShiftStatisticTotalCount'", TextView.class);
    target.recordLl = Utils.findRequiredViewAsType(source, R.id.record_ll, "field 'recordLl'", LinearLayout.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'totalTv'", TextView.class);
    target.tvShiftStatisticTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_shift_statistic_total_amount, "field 'tvShiftStatisticTotalAmount'", TextView.class);
    target.dataRl = Utils.findRequiredViewAsType(source, R.id.data_rl, "field 'dataRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShiftFragment target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's fields are null, which ShiftFragment.refreshData checks for on its
    // two total TextViews.
    target.shift_rv = null;
    target.empty_rl = null;
    target.empty_iv = null;
    target.empty_tv = null;
    target.tvShiftStatisticTotalCount = null;
    target.recordLl = null;
    target.totalTv = null;
    target.tvShiftStatisticTotalAmount = null;
    target.dataRl = null;
  }
}
