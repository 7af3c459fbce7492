package com.lornetec.live800lib.live800sdk.lib.inputview.config;

import android.text.SpannableString;

import com.lornetec.live800lib.live800sdk.lib.emoticon.EmojiConfig;
import com.lornetec.live800lib.live800sdk.lib.multipanel.AbstractMultiPanelConfig;

/**
 * Configuration of InputView1: the voice, emoticon and more/send buttons, the "+" panel, the
 * emoticon panel, and the input callbacks.
 */
public abstract class InputViewConfig {
    private final IconConfig voiceIconConfig;
    private final IconConfig emoticonIconConfig;
    private final IconConfig moreIconConfig;
    private final AbstractMultiPanelConfig abstractMultiPanelConfig;
    private final EmojiConfig emojiConfig;

    public InputViewConfig(IconConfig voiceIconConfig, IconConfig emoticonIconConfig, IconConfig moreIconConfig,
                           AbstractMultiPanelConfig abstractMultiPanelConfig, EmojiConfig emojiConfig) {
        this.voiceIconConfig = voiceIconConfig;
        this.emoticonIconConfig = emoticonIconConfig;
        this.moreIconConfig = moreIconConfig;
        this.abstractMultiPanelConfig = abstractMultiPanelConfig;
        this.emojiConfig = emojiConfig;
    }

    public IconConfig getVoiceIconConfig() {
        return voiceIconConfig;
    }

    public IconConfig getEmoticonIconConfig() {
        return emoticonIconConfig;
    }

    public IconConfig getMoreIconConfig() {
        return moreIconConfig;
    }

    public AbstractMultiPanelConfig getAbstractMultiPanelConfig() {
        return abstractMultiPanelConfig;
    }

    public EmojiConfig getEmojiConfig() {
        return emojiConfig;
    }

    public abstract SpannableString onContent2Emoticon(String content);

    public abstract void onInputViewGetFocus();

    public abstract void onTextChange(String text);

    public abstract void reductionFirstViewPosition(int firstViewPosition);

    public abstract void saveFirstViewPosition();
}
