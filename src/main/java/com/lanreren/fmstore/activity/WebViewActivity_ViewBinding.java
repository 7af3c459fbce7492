/*
 * Connects WebViewActivity to its layout. It assigns webView, left_iv, title_tv, right_tv, v_line
 * and title_rl, failing if any view is missing. left_iv and right_tv both send taps to
 * target.onClick through debouncing listeners, so onClick must tell them apart by view id. Both
 * views are kept here so unbind can detach their listeners after the fields are nulled.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanreren.fmstore.R;

/**
 * Binds the views and click listeners of WebViewActivity to its fields. unbind() undoes all of
 * it and may be called only once.
 */
public class WebViewActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees null and throws.
     */
    private WebViewActivity target;

    /**
     * The two clickable views are held only so unbind can clear their listeners.
     */
    private View view7f0a0343;
    private View view7f0a057d;

    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // Without a source view, lookups search the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
        this.target = target;

        View view;
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        // One lookup serves both the field and the click binding.
        view = Utils.findRequiredView(source, R.id.left_iv, "field 'left_iv' and method 'onClick'");
        target.left_iv = Utils.castView(view, R.id.left_iv, "field 'left_iv'", ImageView.class);
        view7f0a0343 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        // Shares target.onClick with left_iv; the handler has to branch on the view id.
        view = Utils.findRequiredView(source, R.id.right_tv, "field 'right_tv' and method 'onClick'");
        target.right_tv = Utils.castView(view, R.id.right_tv, "field 'right_tv'", TextView.class);
        view7f0a057d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound as a plain View with no type check.
        target.v_line = Utils.findRequiredView(source, R.id.v_line, "field 'v_line'");
        // The field name differs from the layout id: R.id.title goes into title_rl.
        target.title_rl = Utils.findRequiredViewAsType(source, R.id.title, "field 'title_rl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // Guards against a double unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.left_iv = null;
        target.title_tv = null;
        target.right_tv = null;
        target.v_line = null;
        target.title_rl = null;

        // Detaching listeners keeps the views from holding on to the activity.
        view7f0a0343.setOnClickListener(null);
        view7f0a0343 = null;
        view7f0a057d.setOnClickListener(null);
        view7f0a057d = null;
    }
}
