package com.lornetec.live800lib.live800sdk.ui.activity;

import com.lornetec.live800lib.live800sdk.lib.inputview.InputView1;
import com.lornetec.live800lib.live800sdk.lib.inputview.config.IconConfig;
import com.lornetec.live800sdk.R;

/**
 * The voice button (second of the input row) switches between typing and hold-to-talk; in voice
 * mode it shows the keyboard picture.
 */
public class VoiceIconConfigImpl extends IconConfig {
    private final IChattingView iChattingView;

    public VoiceIconConfigImpl(IChattingView iChattingView) {
        super(R.mipmap.liv_ic_voice, R.mipmap.liv_ic_voice_blue, R.mipmap.liv_ic_keyboard, true);
        this.iChattingView = iChattingView;
    }

    /**
     * The input row has already queued the way back to typing; from typing, voice mode
     * is queued after it.
     */
    @Override
    public void onClick() {
        if (!iChattingView.isVoice()) {
            iChattingView.setViewVisibilityForType(InputView1.EDIT_VOICE);
        }
    }
}
