/*
 * Binds the title, amount and QR image views of a QrcodeFragment and routes back_iv clicks to its
 * onClick, which finishes the activity. back_iv has no field in the fragment, so its view is held
 * here only so unbind can remove the listener. unbind throws if it runs twice.
 */
package com.lanreren.fmstore.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

/**
 * QrcodeFragment_ViewBinding
 */

public class QrcodeFragment_ViewBinding implements Unbinder {
    private QrcodeFragment target;

    private View backIvView;

    public QrcodeFragment_ViewBinding(final QrcodeFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong view type fails here at bind time, before initView uses these
        // fields.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.qrcode_money = Utils.findRequiredViewAsType(source, R.id.qrcode_money, "field 'qrcode_money'", TextView.class);
        target.iv_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'iv_qrcode'", ImageView.class);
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
        QrcodeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.qrcode_money = null;
        target.iv_qrcode = null;

        // Detaching the listener releases the target captured by the anonymous click handler.
        backIvView.setOnClickListener(null);
        backIvView = null;
    }
}
