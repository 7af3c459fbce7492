package com.lornetec.live800lib.live800sdk.lib.imessage.util.richtext;

import android.view.View;

/**
 * Taps on the links RichTextProcessor marks in a bubble.
 */
public interface RichTextClickListener {

    void onALabelClick(View view, String aLabelHtml, String href, String text);

    void onURLClick(View view, String url);

    void onPhoneNumberClick(View view, String phoneNumber);
}
