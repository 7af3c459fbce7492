/*
 * Connects MyIntegralActivity's fields and click handler to its layout. The constructor finds the
 * four bound views by id and casts each to its field type. date_tv, left_iv and date_iv each get a
 * debouncing listener that forwards to target.onClick. Those three views are kept in fields so
 * unbind can remove their listeners before it clears the activity's view fields.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class MyIntegralActivity_ViewBinding implements Unbinder {
  private MyIntegralActivity target;

  private View view7f0a0343;

  private View view7f0a016e;

  private View view7f0a0172;

  public MyIntegralActivity_ViewBinding(MyIntegralActivity target) {
    // Searches the activity window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyIntegralActivity_ViewBinding(final MyIntegralActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field description if the id is missing or the
    // view has another type.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.integral_tv = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'integral_tv'", TextView.class);
    // date_tv is both a bound field and a click target, so it is found once, cast for the field,
    // and then given the listener.
    view = Utils.findRequiredView(source, R.id.date_tv, "field 'date_tv' and method 'onClick'");
    target.date_tv = Utils.castView(view, R.id.date_tv, "field 'date_tv'", TextView.class);
    view7f0a0172 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not open the
    // picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.integral_rv = Utils.findRequiredViewAsType(source, R.id.integral_rv, "field 'integral_rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    view7f0a0343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.date_iv, "method 'onClick'");
    view7f0a016e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyIntegralActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of failing on
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.integral_tv = null;
    target.date_tv = null;
    target.integral_rv = null;

    view7f0a0172.setOnClickListener(null);
    view7f0a0172 = null;
    view7f0a0343.setOnClickListener(null);
    view7f0a0343 = null;
    view7f0a016e.setOnClickListener(null);
    view7f0a016e = null;
  }
}
