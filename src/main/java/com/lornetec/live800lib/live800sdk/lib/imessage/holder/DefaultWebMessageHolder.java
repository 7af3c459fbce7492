/*
 * Binds a product-link message to a row that embeds a WebView. The row and WebView are sized from
 * the width reported by SizeUtils. The message URL is loaded only when the WebView has no history
 * or was last bound to a different URL, and the WebView settings are applied again on every bind.
 * Before any history exists, navigation is loaded inside the same WebView. Every touch is
 * consumed, and a finger lift is reported to the config as a product-link click.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultWebMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800sdk.R;

import java.util.List;

/**
 * 商品链接消息
 */
public class DefaultWebMessageHolder implements IHolder<DefaultWebMessage> {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void bind(BaseViewHolder holder, final DefaultWebMessage data, final IConfig config, final List<IMessage> adapterList) {
        Context context = holder.convertView.getContext();
        RelativeLayout rl = (RelativeLayout) holder.getView(R.id.root);
        WebView webContainer = (WebView) holder.getView(R.id.content_web);

        /**设置宽高*/
        int width = SizeUtils.getWidth(context);
        // Height is half the width but never below 150 dp. Example: width 1080 gives 540, which
        // stands if 150 dp is 450 px; width 800 gives 400, which is raised to 450.
        int height = width / 2;
        if (height < SizeUtils.dp2px(context, 150)) {
            height = SizeUtils.dp2px(context, 150);
        }

        ViewGroup.LayoutParams rl_parm = rl.getLayoutParams();
        rl_parm.height = height;
        rl.setLayoutParams(rl_parm);

        ViewGroup.LayoutParams wobviewparm = webContainer.getLayoutParams();
        // The WebView is 80 dp narrower than the computed width and exactly as tall as the row.
        wobviewparm.width = width - SizeUtils.dp2px(context, 80);
        wobviewparm.height = height;
        webContainer.setLayoutParams(wobviewparm);

        final WebBackForwardList backForwardList = webContainer.copyBackForwardList();
        // The URL is loaded while the WebView has no history or was last bound to another URL.
        // A rebind to the same URL keeps the page already shown.
        Object boundUrl = webContainer.getTag(R.id.content_web);
        boolean loadUrl = backForwardList == null || backForwardList.getSize() == 0
                || boundUrl == null || !boundUrl.equals(data.getUrl());

        if (loadUrl) {
            // The URL is stored as a tag keyed by the WebView's id, so the next bind of this
            // recycled view can compare against it and skip reloading.
            webContainer.setTag(R.id.content_web, data.getUrl());
            webContainer.loadUrl(data.getUrl());
        }

        // The debugging switch is static and affects every WebView in the process; it is turned on
        // only when the application is flagged debuggable.
        if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // 尚无浏览记录时，由当前WebView自行加载跳转的链接
        webContainer.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                WebBackForwardList backForwardList = webContainer.copyBackForwardList();
                // Once history exists, returning false lets the WebView perform the navigation
                // itself. Otherwise the URL is loaded explicitly and true reports it as handled.
                // Below Lollipop this overload falls through to false.
                if (backForwardList != null && backForwardList.getSize() != 0) {
                    return false;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.getUrl().toString());
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebBackForwardList backForwardList = webContainer.copyBackForwardList();
                if (backForwardList != null && backForwardList.getSize() != 0) {
                    return false;
                }
                view.loadUrl(url);
                return true;
            }
        });

        webContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    config.onClickProductLink();
                }
                // Returning true consumes every touch event, so the WebView itself never receives
                // touches and the page cannot be scrolled or tapped. Only ACTION_UP triggers the
                // callback.
                return true;
            }
        });


        webContainer.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webContainer.getSettings().setJavaScriptEnabled(true);

        // 屏蔽缩放功能
        webContainer.getSettings().setSupportZoom(false);
        webContainer.getSettings().setBuiltInZoomControls(false);
        webContainer.getSettings().setUseWideViewPort(false);

        webContainer.getSettings().setLoadWithOverviewMode(true);

        // 启用缓存和DOM存储
        webContainer.getSettings().setAppCacheEnabled(true);
        webContainer.getSettings().setDomStorageEnabled(true);
    }
}
