/*
 * Opens the page given by the "url" extra in an in-app WebView, with JavaScript on. The "title"
 * extra is used as the heading.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;

/**
 * Shows one web page (the agreements, news): the "title" and "url" extras.
 */
public class WebViewShowActivity extends DarkBaseActivity {

    @Override
    public int setContentView() {
        return R.layout.activity_web_view_show;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = findViewById(R.id.web_view);
        // Without JavaScript, script-driven pages would not render or run.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of opening an external
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
