/*
 * Routes taps on the parts of a chat bubble. App links and plain text go through the presenter,
 * web links go to WebActivity, and numbers go to the phone dialer.
 */
package com.lornetec.live800lib.richtext.handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lornetec.live800lib.live800sdk.lib.imessage.util.richtext.RichTextClickListener;
import com.lornetec.live800lib.live800sdk.ui.activity.ChattingPresenter;
import com.lornetec.live800lib.live800sdk.ui.activity.WebActivity;

/**
 * Taps on links in chat bubbles: an app link ("sdk://", "customer://") sends its text as the
 * visitor's next message, a web link opens WebActivity, a phone number opens the dialer.
 */
public class RichTextClickHandler implements RichTextClickListener {
    private final ChattingPresenter chattingPresenter;

    public RichTextClickHandler(ChattingPresenter chattingPresenter) {
        this.chattingPresenter = chattingPresenter;
    }

    @Override
    public void onALabelClick(View view, String aLabelHtml, String href, String text) {
        if (href.startsWith("sdk://") || href.startsWith("customer://")) {
            // The link's visible text is sent, not its href. The presenter method's name suggests
            // it connects first when needed.
            chattingPresenter.sendTextMessageOrConnect(text);
        } else {
            // For an ordinary link, the link text becomes the page title.
            openWeb(view.getContext(), href, text);
        }
    }

    @Override
    public void onURLClick(View view, String url) {
        openWeb(view.getContext(), url.contains("://") ? url : "http://" + url, null);
    }

    @Override
    public void onPhoneNumberClick(View view, String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call by
        // itself.
        view.getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    private static void openWeb(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("path", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
