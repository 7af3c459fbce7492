/*
 * Binds ServiceExtendFragment's title and gallery views from the given source view and routes
 * clicks on next_tv to its onClick; unbind clears those references and the listener, and throws if
 * it is called a second time.
 */
package com.lanreren.fmstore.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.gallery.SpeedRecyclerView;

public class ServiceExtendFragment_ViewBinding implements Unbinder {
  private ServiceExtendFragment target;

  /**
   * Holds the next_tv view so unbind can remove its listener, since the fragment itself keeps no
   * field for that view.
   */
  private View view2131362920;

  public ServiceExtendFragment_ViewBinding(final ServiceExtendFragment target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", SpeedRecyclerView.class);
    // A missing next_tv makes this throw IllegalStateException with the description given here.
    view = Utils.findRequiredView(source, R.id.next_tv, "method 'onClick'");
    view2131362920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceExtendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.recyclerView = null;

    view2131362920.setOnClickListener(null);
    view2131362920 = null;
  }
}
