/*
 * Connects SweepcodeFragment's scanner view and title text to the layout by id, and routes taps on
 * the back icon to its onClick through a debouncing listener that drops rapid repeat taps. unbind
 * reverses this by nulling the fields and the listener. A second call throws because target is
 * already cleared.
 */
package com.lanreren.fmstore.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;
import com.mylhyl.zxing.scanner.ScannerView;

public class SweepcodeFragment_ViewBinding implements Unbinder {
  private SweepcodeFragment target;

  private View backIvView;

  public SweepcodeFragment_ViewBinding(SweepcodeFragment target, View source) {
    this.target = target;

    // Required lookups throw, naming the field, when the id is missing from the layout.
    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'mScannerView'", ScannerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SweepcodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScannerView = null;
    target.tv_title = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
