/*
 * Wires ServiceOrderFaceFragment's annotated fields and click handler to views in its inflated
 * layout, and undoes that wiring on unbind. The constructor looks up each required view by id,
 * failing with a message that names the field when an id is missing or has the wrong type. Clicks
 * on the two date labels and the three tab rows are routed to target.onClick through ButterKnife's
 * debouncing listener. The clickable views are kept in fields so that unbind can detach their
 * listeners.
 */
package com.lanreren.fmstore.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

public class ServiceOrderFaceFragment_ViewBinding implements Unbinder {
  private ServiceOrderFaceFragment target;

  private View startTvView;
  private View endTvView;
  private View allRlView;
  private View codeRlView;
  private View faceRlView;

  public ServiceOrderFaceFragment_ViewBinding(final ServiceOrderFaceFragment target,
      View source) {
    this.target = target;

    View view;
    // start_tv is both a bound field and a click source, so the same view is cast for the field
    // and also given a listener.
    view = Utils.findRequiredView(source, R.id.start_tv, "field 'start_tv' and method 'onClick'");
    target.start_tv = Utils.castView(view, R.id.start_tv, "field 'start_tv'", TextView.class);
    startTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_tv, "field 'end_tv' and method 'onClick'");
    target.end_tv = Utils.castView(view, R.id.end_tv, "field 'end_tv'", TextView.class);
    endTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Marker views are plain View fields, so no cast is needed.
    target.v_all = Utils.findRequiredView(source, R.id.v_all, "field 'v_all'");
    target.v_code = Utils.findRequiredView(source, R.id.v_code, "field 'v_code'");
    target.v_face = Utils.findRequiredView(source, R.id.v_face, "field 'v_face'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // all_rl, code_rl and face_rl are only click sources; the fragment holds no field for them, so
    // this class keeps the references.
    view = Utils.findRequiredView(source, R.id.all_rl, "method 'onClick'");
    allRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_rl, "method 'onClick'");
    codeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.face_rl, "method 'onClick'");
    faceRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceOrderFaceFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the views be released; any fragment code that runs
    // after this point sees null.
    target.start_tv = null;
    target.end_tv = null;
    target.v_all = null;
    target.v_code = null;
    target.v_face = null;
    target.viewPager = null;

    // Listeners are removed because each one holds the fragment through target.
    startTvView.setOnClickListener(null);
    startTvView = null;
    endTvView.setOnClickListener(null);
    endTvView = null;
    allRlView.setOnClickListener(null);
    allRlView = null;
    codeRlView.setOnClickListener(null);
    codeRlView = null;
    faceRlView.setOnClickListener(null);
    faceRlView = null;
  }
}
