/*
 * Butter Knife binding that fills the activity's scanner view and title fields from the given root
 * view. It attaches no click listeners. unbind nulls both fields and throws if called a second
 * time.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;
import com.mylhyl.zxing.scanner.ScannerView;

public class ReceivabilesXcodeActivity_ViewBinding implements Unbinder {
  private ReceivabilesXcodeActivity target;

  public ReceivabilesXcodeActivity_ViewBinding(ReceivabilesXcodeActivity target) {
    // Uses the decor view as the root, so both ids must be present in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public ReceivabilesXcodeActivity_ViewBinding(ReceivabilesXcodeActivity target, View source) {
    this.target = target;

    target.mScannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'mScannerView'", ScannerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceivabilesXcodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScannerView = null;
    target.tv_title = null;
  }
}
