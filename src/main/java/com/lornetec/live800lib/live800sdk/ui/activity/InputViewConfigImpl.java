/*
 * Adapts the input view's callbacks to the chat screen. Each override forwards to the
 * IChattingView passed to the constructor, except onContent2Emoticon, which turns text into
 * emoticon spans through the TextFormatter singleton. The constructor accepts a context but does
 * not store it.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.content.Context;
import android.text.SpannableString;

import com.lornetec.live800lib.core.emoticon.TextFormatter;
import com.lornetec.live800lib.live800sdk.lib.emoticon.EmojiConfig;
import com.lornetec.live800lib.live800sdk.lib.inputview.config.IconConfig;
import com.lornetec.live800lib.live800sdk.lib.inputview.config.InputViewConfig;
import com.lornetec.live800lib.live800sdk.lib.multipanel.AbstractMultiPanelConfig;

public class InputViewConfigImpl extends InputViewConfig {
    /**
     * Must be non-null, because every callback except onContent2Emoticon calls it without a check.
     */
    IChattingView iChattingView;

    public InputViewConfigImpl(Context context, IconConfig emojiIconConfig, IconConfig moreIconConfig, IconConfig voiceIconConfig, AbstractMultiPanelConfig multiPanelConfig, EmojiConfig defaultEmojiConfig, IChattingView iChattingView) {
        super(emojiIconConfig, moreIconConfig, voiceIconConfig, multiPanelConfig, defaultEmojiConfig);
        this.iChattingView = iChattingView;
    }

    @Override
    public SpannableString onContent2Emoticon(String str) {
        return TextFormatter.getInstance().formatEmoticon(str);
    }

    @Override
    public void onInputViewGetFocus() {
        // When the input gains focus, the list scrolls to its end first and is then refreshed.
        iChattingView.smoothScrollToEnd();
        iChattingView.notifyDataSetChanged();
    }

    @Override
    public void onTextChange(String text) {
        // Every text change is passed on as the query for automatic FAQ suggestions.
        iChattingView.getAutoFaqMessage(text);
    }

    @Override
    public void reductionFirstViewPosition(int firstViewPosition) {
        iChattingView.reductionFirstViewPosition(firstViewPosition);
    }

    @Override
    public void saveFirstViewPosition() {
        iChattingView.saveFirstViewPosition();
    }

}
