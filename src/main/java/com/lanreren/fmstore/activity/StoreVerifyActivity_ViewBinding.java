/*
 * Connects a StoreVerifyActivity to its inflated layout with ButterKnife. The constructor looks up
 * each required view by id and stores it in the activity's fields. It routes clicks from five
 * views to the activity's single onClick through debouncing listeners. Those five clickable views
 * are also kept in this binder's own fields so that unbind can detach their listeners. unbind must
 * follow construction and may run only once, since it clears target and a second call throws.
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

public class StoreVerifyActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  private StoreVerifyActivity target;

  private View tvSureView;

  private View scanIdcardIvView;

  private View uploadFrontTvView;

  private View uploadBehindTvView;

  /**
   * left_iv has no field on the activity, so this reference is the only handle unbind has for
   * removing its listener.
   */
  private View leftIvView;

  public StoreVerifyActivity_ViewBinding(StoreVerifyActivity target) {
    // Searches from the window's decor view, so every id below must already be inflated, meaning
    // the activity's content view has been set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public StoreVerifyActivity_ViewBinding(final StoreVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method so the failure points at the broken binding.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    tvSureView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to onClick, which
    // must then tell the clicked view apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.name_et = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'name_et'", EditText.class);
    target.card_et = Utils.findRequiredViewAsType(source, R.id.card_et, "field 'card_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.scan_idcard_iv, "field 'scan_idcard_iv' and method 'onClick'");
    target.scan_idcard_iv = Utils.castView(view, R.id.scan_idcard_iv, "field 'scan_idcard_iv'", ImageView.class);
    scanIdcardIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.idcard_front_iv = Utils.findRequiredViewAsType(source, R.id.idcard_front_iv, "field 'idcard_front_iv'", ImageView.class);
    target.idcard_behind_iv = Utils.findRequiredViewAsType(source, R.id.idcard_behind_iv, "field 'idcard_behind_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.upload_front_tv, "field 'upload_front_tv' and method 'onClick'");
    target.upload_front_tv = Utils.castView(view, R.id.upload_front_tv, "field 'upload_front_tv'", TextView.class);
    uploadFrontTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_behind_tv, "field 'upload_behind_tv' and method 'onClick'");
    target.upload_behind_tv = Utils.castView(view, R.id.upload_behind_tv, "field 'upload_behind_tv'", TextView.class);
    uploadBehindTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only for its click: the activity receives no field for this view.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreVerifyActivity target = this.target;
    // Reading target into a local and nulling the field first makes a repeated unbind fail fast
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_tv = null;
    target.tv_sure = null;
    target.name_et = null;
    target.card_et = null;
    target.scan_idcard_iv = null;
    target.idcard_front_iv = null;
    target.idcard_behind_iv = null;
    target.upload_front_tv = null;
    target.upload_behind_tv = null;

    // The anonymous listeners capture target, so detaching them stops these views from keeping the
    // activity reachable after unbind.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    scanIdcardIvView.setOnClickListener(null);
    scanIdcardIvView = null;
    uploadFrontTvView.setOnClickListener(null);
    uploadFrontTvView = null;
    uploadBehindTvView.setOnClickListener(null);
    uploadBehindTvView = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
  }
}
