/*
 * Binds the scanner view and title text into the scan activity's fields and routes taps on the
 * back icon to its onClick. unbind clears these fields and the listener, and may be called only
 * once.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;
import com.mylhyl.zxing.scanner.ScannerView;

/**
 * Describe ：扫一扫
 */
public class StoreScanActivity_ViewBinding implements Unbinder {
  private StoreScanActivity target;

  /**
   * Held so unbind can detach the back icon's listener.
   */
  private View backView;

  public StoreScanActivity_ViewBinding(StoreScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StoreScanActivity_ViewBinding(final StoreScanActivity target, View source) {
    this.target = target;

    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'mScannerView'", ScannerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreScanActivity target = this.target;
    // Throws on a second unbind, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScannerView = null;
    target.tv_title = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
