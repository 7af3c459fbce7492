/*
 * Binds the views of a ServiceApplyActivity to its fields and sends taps on seven of its views to
 * its onClick, using ButterKnife's Utils lookups. The constructor finds each view by id under a
 * root view, casts it into the target's field, and keeps the clickable views in private fields.
 * unbind reverses this: it nulls the target's fields and removes the click listeners, and it may
 * run only once, since a second call finds target already null and throws.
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

public class ServiceApplyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings are already
   * cleared.
   */
  private ServiceApplyActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener; left_iv, person_ll and
   * company_ll get no field on target, so these references are the only handle on them.
   */
  private View tvSureView;
  private View iv1View;
  private View iv2View;
  private View iv3View;
  private View leftIvView;
  private View personLlView;
  private View companyLlView;

  /**
   * Searches from the window's decor view, so any view in the activity's content can be found.
   */
  public ServiceApplyActivity_ViewBinding(ServiceApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceApplyActivity_ViewBinding(final ServiceApplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing under source or the view is of another
    // type; the quoted text names the field in that error.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // The view is looked up once and reused for the field, the saved reference and the listener.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    tvSureView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the current one is
    // released, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xin_comp_tv = Utils.findRequiredViewAsType(source, R.id.xin_comp_tv, "field 'xin_comp_tv'", TextView.class);
    target.company_et = Utils.findRequiredViewAsType(source, R.id.company_et, "field 'company_et'", EditText.class);
    target.user_et = Utils.findRequiredViewAsType(source, R.id.user_et, "field 'user_et'", EditText.class);
    target.mobile_et = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mobile_et'", EditText.class);
    target.city_et = Utils.findRequiredViewAsType(source, R.id.city_et, "field 'city_et'", EditText.class);
    target.person_iv = Utils.findRequiredViewAsType(source, R.id.person_iv, "field 'person_iv'", ImageView.class);
    target.company_iv = Utils.findRequiredViewAsType(source, R.id.company_iv, "field 'company_iv'", ImageView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_1, "field 'iv_1' and method 'onClick'");
    target.iv_1 = Utils.castView(view, R.id.iv_1, "field 'iv_1'", ImageView.class);
    iv1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_2, "field 'iv_2' and method 'onClick'");
    target.iv_2 = Utils.castView(view, R.id.iv_2, "field 'iv_2'", ImageView.class);
    iv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_3, "field 'iv_3' and method 'onClick'");
    target.iv_3 = Utils.castView(view, R.id.iv_3, "field 'iv_3'", ImageView.class);
    iv3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is bound here; target has no field for this view.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_ll, "method 'onClick'");
    personLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company_ll, "method 'onClick'");
    companyLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled first while the fields below are still cleared
    // through the copy.
    ServiceApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.tv_sure = null;
    target.xin_comp_tv = null;
    target.company_et = null;
    target.user_et = null;
    target.mobile_et = null;
    target.city_et = null;
    target.person_iv = null;
    target.company_iv = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.iv_1 = null;
    target.iv_2 = null;
    target.iv_3 = null;

    // Removing each listener drops the anonymous class, which holds a reference to target, so the
    // views no longer keep the activity alive.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    iv1View.setOnClickListener(null);
    iv1View = null;
    iv2View.setOnClickListener(null);
    iv2View = null;
    iv3View.setOnClickListener(null);
    iv3View = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    personLlView.setOnClickListener(null);
    personLlView = null;
    companyLlView.setOnClickListener(null);
    companyLlView = null;
  }
}
