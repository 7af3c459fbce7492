/*
 * Opens a chat link inside the app. The extras give the url and an optional title, and the title
 * falls back to the page's own title when it is empty. JavaScript and DOM storage are on, the back
 * key first walks back through the page history, and the WebView is destroyed with the screen.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.lornetec.live800lib.live800sdk.ui.view.actionbar.ActionbarView1;
import com.lornetec.live800sdk.R;

/**
 * In-app browser for links in the chat: extra "path" is the url, "title" the optional title
 * (otherwise the page's own).
 */
public class WebActivity extends BaseActivity {
    WebView webView;
    ActionbarView1 actionbarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.liv_activity_web);

        actionbarView = new ActionbarView1(this);
        actionbarView.userBtn.setVisibility(View.GONE);
        // The title is final so the chrome client below can check it. A null or empty title leaves
        // the bar blank until the page reports its title.
        final String title = getIntent().getStringExtra("title");
        actionbarView.titleTv.setText(title);
        ((LinearLayout) findViewById(R.id.liv_ll)).addView(actionbarView, 0);

        webView = (WebView) findViewById(R.id.liv_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient makes links tapped on the page load in this WebView and not in an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    actionbarView.titleTv.setText(pageTitle);
                }
            }
        });
        String path = getIntent().getStringExtra("path");
        // With no url, nothing is loaded and the page stays blank.
        if (!TextUtils.isEmpty(path)) {
            webView.loadUrl(path);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first, and only closes the screen when there is
        // nothing left to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is released before the activity finishes being destroyed.
        webView.destroy();
        super.onDestroy();
    }
}
