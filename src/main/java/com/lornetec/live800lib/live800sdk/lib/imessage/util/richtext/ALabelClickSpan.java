package com.lornetec.live800lib.live800sdk.lib.imessage.util.richtext;

import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Click span for one <a> tag. It keeps the tag markup, href and link text for the listener.
 */
class ALabelClickSpan extends ClickableSpan {
    final RichTextProcessor processor;
    final String href;
    final SpannableStringBuilder contentBuilder;
    final RichTextClickListener clickListener;
    final String aLabelHtml;
    final String content;

    ALabelClickSpan(RichTextProcessor processor, String href, SpannableStringBuilder contentBuilder,
            RichTextClickListener clickListener, String aLabelHtml, String content) {
        this.processor = processor;
        this.href = href;
        this.contentBuilder = contentBuilder;
        this.clickListener = clickListener;
        this.aLabelHtml = aLabelHtml;
        this.content = content;
    }

    @Override
    public void onClick(View widget) {
        // An empty href is checked on click, not when the text is built. Such a click does
        // nothing.
        if (TextUtils.isEmpty(this.href)) {
            return;
        }
        this.clickListener.onALabelClick(widget, this.aLabelHtml, this.href, this.content);
    }

    // Internal sdk:// and customer:// links are shown without underline
    @Override
    public void updateDrawState(TextPaint paint) {
        // A null href is underlined like an external link.
        paint.setUnderlineText(this.href == null || (!this.href.startsWith("sdk://") && !this.href.startsWith("customer://")));
    }
}
