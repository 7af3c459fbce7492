/*
 * Binds the views of a ReceivablesActivity layout to the activity's fields and sends clicks on the
 * price field and the left icon to target.OnClick. The constructor does the binding, and unbind
 * undoes it by clearing the fields and detaching the two click listeners.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.view.AmountEditText;
import com.lanreren.fmstore.view.MyKeyBoardView;

public class ReceivablesActivity_ViewBinding implements Unbinder {
    private ReceivablesActivity target;

    private View view7f0a0808;
    private View view7f0a0343;

    public ReceivablesActivity_ViewBinding(ReceivablesActivity target) {
        // This constructor looks up views in the window's decor view, so the activity's content
        // view must already be set when it is called.
        this(target, target.getWindow().getDecorView());
    }

    public ReceivablesActivity_ViewBinding(final ReceivablesActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout, and the description string
        // becomes part of that error message.
        view = Utils.findRequiredView(source, R.id.tv_price, "field 'tv_price' and method 'OnClick'");
        target.tv_price = Utils.castView(view, R.id.tv_price, "field 'tv_price'", AmountEditText.class);
        // The view is kept in a field so that unbind can remove its listener later.
        view7f0a0808 = view;
        // DebouncingOnClickListener drops a repeated click that arrives before the previous one
        // has been handled, then passes the view to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
        target.keyboard_view = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboard_view'", MyKeyBoardView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'OnClick'");
        view7f0a0343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ReceivablesActivity target = this.target;
        // The binding can be undone only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_price = null;
        target.ll_price = null;
        target.keyboard_view = null;
        target.tv_title = null;

        // Removing the anonymous listeners stops the views from holding a reference to the
        // activity through them.
        view7f0a0808.setOnClickListener(null);
        view7f0a0808 = null;
        view7f0a0343.setOnClickListener(null);
        view7f0a0343 = null;
    }
}
