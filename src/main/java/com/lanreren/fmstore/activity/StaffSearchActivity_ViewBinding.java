/*
 * Connects StaffSearchActivity's view fields and click handler to its layout. The constructor
 * looks up each view by id under the given root, casts it and stores it in the activity's field.
 * The cancel text and the delete icon also get debounced listeners that forward to the activity's
 * onClick. unbind reverses this: it nulls every bound field, detaches both listeners and may be
 * called only once per binding.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class StaffSearchActivity_ViewBinding implements Unbinder {
  private StaffSearchActivity target;

  /**
   * Kept only so that unbind can remove the listener from the cancel text; the next field does the
   * same for the delete icon.
   */
  private View view2131362029;

  private View view2131362195;

  public StaffSearchActivity_ViewBinding(StaffSearchActivity target) {
    // With no root given, views are looked up under the activity's window decor view, so the
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public StaffSearchActivity_ViewBinding(final StaffSearchActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancel_tv' and method 'onClick'");
    target.cancel_tv = Utils.castView(view, R.id.cancel_tv, "field 'cancel_tv'", TextView.class);
    view2131362029 = view;
    // The debouncing listener drops repeated clicks in quick succession before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.search_et = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'search_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.delete_iv, "field 'delete_iv' and method 'onClick'");
    target.delete_iv = Utils.castView(view, R.id.delete_iv, "field 'delete_iv'", ImageView.class);
    view2131362195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.search_rv = Utils.findRequiredViewAsType(source, R.id.search_rv, "field 'search_rv'", RecyclerView.class);
    target.empty_rl = Utils.findRequiredViewAsType(source, R.id.empty_rl, "field 'empty_rl'", RelativeLayout.class);
    target.empty_iv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'empty_iv'", ImageView.class);
    target.empty_tv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    StaffSearchActivity target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel_tv = null;
    target.search_et = null;
    target.delete_iv = null;
    target.search_rv = null;
    target.empty_rl = null;
    target.empty_iv = null;
    target.empty_tv = null;

    view2131362029.setOnClickListener(null);
    view2131362029 = null;
    view2131362195.setOnClickListener(null);
    view2131362195 = null;
  }
}
