/*
 * Turns message text into a SpannableStringBuilder with clickable, colored spans for <a> tags,
 * bare URLs and runs of phone-like digits, each routed to a RichTextClickListener callback.
 * process runs the passes in a fixed order chosen by bit flags: anchors first, then URLs, then
 * phone numbers. The order matters because the URL and phone passes skip any range that already
 * carries a CharacterStyle, so text inside an anchor is not linked twice. setTextView puts the
 * result in a TextView and sets a movement method so the spans can receive clicks.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.util.richtext;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextProcessor {
    /**
     * Group 1 is a double-quoted href, group 2 a single-quoted one, and group 3 the link text. The
     * lazy body ends at the first </a>. For example, <a href='x'>Hi</a> gives group 1 null, group
     * 2 "x" and group 3 "Hi".
     */
    private static final String A_LABEL_REGEX = "<a\\b[^>]+\\bhref=(?:\"([^\"]*)\"|'([^']*)')[^>]*>([\\s\\S]*?)</a>";
    private static final int MAX_LENGTH = 15;
    private static final int MIN_LENGTH = 7;
    /**
     * Matches any run of digits, '|', '-', '(' and ')'. Spaces split a number, so "138 0013 8000"
     * yields runs of 3, 4 and 4 characters, and none of them reaches MIN_LENGTH.
     */
    private static final String PHONE_NUMBER_REGEX = "([0-9|\\-()]+)";
    /**
     * Flags are bits that combine with '|'. The value 7 enables all three passes.
     */
    public static final int RICH_TEXT_FLAG_A_LABEL = 1;
    public static final int RICH_TEXT_FLAG_PHONE_NUMBER = 4;
    public static final int RICH_TEXT_FLAG_URL = 2;
    /**
     * The first alternative needs an http or https scheme. The second accepts a bare dotted name
     * whose last label has two or more characters, so "file.txt" also matches.
     */
    private static final String URL_REGEX = "((https?)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z0-9]{2,})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|([a-zA-Z0-9\\.\\-]+\\.([a-zA-Z0-9]{2,})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
    /**
     * Static, so every instance shares it. setTextView uses it as the tap highlight color.
     */
    private static String highlightColorString = "#FFFFFFFF";
    /**
     * Parsed with Color.parseColor each time a span is made, so an invalid value throws on the
     * first match, not in the constructor.
     */
    private String colorString;
    private Pattern aLabelPattern = Pattern.compile(A_LABEL_REGEX);
    private Pattern urlPattern = Pattern.compile(URL_REGEX);
    private Pattern phonePattern = Pattern.compile(PHONE_NUMBER_REGEX);

    public RichTextProcessor(String colorString) {
        this.colorString = colorString;
    }

    /**
     * Rebuilds the text with each anchor's markup replaced by its inner text, and puts the click
     * and color spans on that text. The text between matches is copied with its spans through
     * subSequence. When nothing matches, lastEnd stays 0 and the input is returned unchanged. For
     * example, "Go <a href="u">here</a> now" becomes "Go here now" with spans on indices 3 to 7.
     */
    private SpannableStringBuilder aLabelProcess(SpannableStringBuilder contentBuilder, RichTextClickListener clickListener) {
        if (clickListener == null) {
            throw new IllegalArgumentException("clickListener is null.");
        }
        if (contentBuilder == null || contentBuilder.length() <= 0) {
            return contentBuilder;
        }
        SpannableStringBuilder resultBuilder = new SpannableStringBuilder();
        Matcher matcher = this.aLabelPattern.matcher(contentBuilder);
        int lastEnd = 0;
        while (matcher.find()) {
            String aLabelHtml = matcher.group();
            String content = matcher.group(3);
            String href = matcher.group(1);
            String hrefWithSingleQuote = matcher.group(2);
            int start = matcher.start();
            int end = matcher.end();
            resultBuilder.append(contentBuilder.subSequence(lastEnd, start));
            SpannableStringBuilder linkBuilder = new SpannableStringBuilder(content);
            // Only one quote group takes part in a match, so the other is null. If both are empty,
            // the span's click does nothing.
            if (TextUtils.isEmpty(href)) {
                href = hrefWithSingleQuote;
            }
            // The span gets the original builder, not the rebuilt one.
            linkBuilder.setSpan(new ALabelClickSpan(this, href, contentBuilder, clickListener, aLabelHtml, content), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            linkBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(this.colorString)), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            resultBuilder.append(linkBuilder);
            lastEnd = end;
        }
        if (lastEnd <= 0) {
            return contentBuilder;
        }
        resultBuilder.append(contentBuilder.subSequence(lastEnd, contentBuilder.length()));
        return resultBuilder;
    }

    /**
     * Adds spans directly to the given builder instead of copying it, so the caller's builder is
     * changed and returned.
     */
    private SpannableStringBuilder phoneNumberProcess(SpannableStringBuilder contentBuilder, final RichTextClickListener clickListener) {
        if (clickListener == null) {
            throw new IllegalArgumentException("clickListener is null.");
        }
        if (contentBuilder == null || contentBuilder.length() <= 0) {
            return contentBuilder;
        }
        // For example, "400-820-1234" (12 characters) becomes a link. "12345" is too short, and
        // "010--1234567" is rejected for its double dash.
        Matcher matcher = this.phonePattern.matcher(contentBuilder);
        while (matcher.find()) {
            final String result = matcher.group();
            int start = matcher.start();
            int end = matcher.end();
            // Only plausible phone numbers: 7 to 15 characters and no double dash
            if (result != null && result.length() != 0 && result.length() >= MIN_LENGTH && result.length() <= MAX_LENGTH && !result.contains("--")) {
                // Skip ranges that already carry a style (links, URLs)
                CharacterStyle[] spans = contentBuilder.getSpans(start, end, CharacterStyle.class);
                if (spans == null || spans.length <= 0) {
                    contentBuilder.setSpan(new ClickableSpan() {
                        @Override // android.text.style.ClickableSpan
                        public void onClick(View widget) {
                            // The listener receives the raw match, with its dashes and
                            // parentheses.
                            clickListener.onPhoneNumberClick(widget, result);
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contentBuilder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contentBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(this.colorString)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return contentBuilder;
    }

    private SpannableStringBuilder urlProcess(SpannableStringBuilder contentBuilder, final RichTextClickListener clickListener) {
        if (clickListener == null) {
            throw new IllegalArgumentException("clickListener is null.");
        }
        if (contentBuilder == null || contentBuilder.length() <= 0) {
            return contentBuilder;
        }
        Matcher matcher = this.urlPattern.matcher(contentBuilder);
        while (matcher.find()) {
            final String result = matcher.group();
            int start = matcher.start();
            int end = matcher.end();
            // Text inside anchors already carries the anchor pass's ForegroundColorSpan, so any
            // overlap with such text makes the URL pass skip the match.
            CharacterStyle[] spans = contentBuilder.getSpans(start, end, CharacterStyle.class);
            if (spans == null || spans.length <= 0) {
                contentBuilder.setSpan(new ClickableSpan() {
                    @Override // android.text.style.ClickableSpan
                    public void onClick(View widget) {
                        clickListener.onURLClick(widget, result);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentBuilder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(this.colorString)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return contentBuilder;
    }

    /**
     * The listener is checked first, and then null or empty input is returned as is. Each flag bit
     * is tested on its own; for example, flag 5 (1|4) runs the anchor and phone passes and skips
     * URLs. The builder is reassigned because the anchor pass may return a new one.
     */
    public CharSequence process(CharSequence html, int flag, RichTextClickListener clickListener) {
        if (clickListener == null) {
            throw new IllegalArgumentException("clickListener is null.");
        }
        if (html == null || html.length() <= 0) {
            return html;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(html);
        if ((flag & RICH_TEXT_FLAG_A_LABEL) == RICH_TEXT_FLAG_A_LABEL) {
            spannableStringBuilder = aLabelProcess(spannableStringBuilder, clickListener);
        }
        if ((flag & RICH_TEXT_FLAG_URL) == RICH_TEXT_FLAG_URL) {
            spannableStringBuilder = urlProcess(spannableStringBuilder, clickListener);
        }
        if ((flag & RICH_TEXT_FLAG_PHONE_NUMBER) == RICH_TEXT_FLAG_PHONE_NUMBER) {
            return phoneNumberProcess(spannableStringBuilder, clickListener);
        }
        return spannableStringBuilder;
    }

    /**
     * Runs all three passes, the same as flag 7.
     */
    public CharSequence process(CharSequence html, RichTextClickListener clickListener) {
        return process(html, RICH_TEXT_FLAG_A_LABEL | RICH_TEXT_FLAG_URL | RICH_TEXT_FLAG_PHONE_NUMBER, clickListener);
    }

    /**
     * Null or empty html clears the text and returns before the highlight color and movement
     * method are set, so a reused view keeps its earlier movement method. Without a movement
     * method, a TextView does not pass clicks to its ClickableSpans.
     */
    public void setTextView(TextView textView, CharSequence html, int flag, RichTextClickListener clickListener) {
        if (clickListener == null) {
            throw new IllegalArgumentException("clickListener is null.");
        }
        if (html == null || html.length() <= 0) {
            textView.setText("");
            return;
        }
        textView.setText(process(html, flag, clickListener));
        textView.setHighlightColor(Color.parseColor(highlightColorString));
        textView.setMovementMethod(LinkMovementClickMethod.getInstance());
    }

    public void setTextView(TextView textView, CharSequence html, RichTextClickListener clickListener) {
        setTextView(textView, html, RICH_TEXT_FLAG_A_LABEL | RICH_TEXT_FLAG_URL | RICH_TEXT_FLAG_PHONE_NUMBER, clickListener);
    }
}
