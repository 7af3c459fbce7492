/*
 * Connects CateList_Activity's four annotated view fields and its back-button handler to the
 * layout, and clears them again in unbind.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class CateList_Activity_ViewBinding implements Unbinder {
  private CateList_Activity target;

  private View view7f0a0343;

  public CateList_Activity_ViewBinding(CateList_Activity target) {
    // The window's decor view serves as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CateList_Activity_ViewBinding(final CateList_Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.rec_left = Utils.findRequiredViewAsType(source, R.id.rec_left, "field 'rec_left'", RecyclerView.class);
    target.rec_right = Utils.findRequiredViewAsType(source, R.id.rec_right, "field 'rec_right'", RecyclerView.class);
    target.right_title = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'right_title'", TextView.class);
    // left_iv only receives a debounced click listener that forwards to onClick; the activity
    // keeps no field for it.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    view7f0a0343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CateList_Activity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.rec_left = null;
    target.rec_right = null;
    target.right_title = null;

    // The listener is removed so the view no longer reaches the activity through it.
    view7f0a0343.setOnClickListener(null);
    view7f0a0343 = null;
  }
}
