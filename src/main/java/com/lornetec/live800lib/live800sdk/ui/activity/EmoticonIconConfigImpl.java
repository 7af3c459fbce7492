package com.lornetec.live800lib.live800sdk.ui.activity;

import com.lornetec.live800lib.live800sdk.lib.inputview.InputView1;
import com.lornetec.live800lib.live800sdk.lib.inputview.config.IconConfig;
import com.lornetec.live800sdk.R;

/**
 * The emoticon button (first of the input row) opens or closes the emoticon panel.
 */
public class EmoticonIconConfigImpl extends IconConfig {
    private final IChattingView iChattingView;

    public EmoticonIconConfigImpl(IChattingView iChattingView) {
        super(R.mipmap.liv_ic_emoticon, R.mipmap.liv_ic_emoticon, R.mipmap.liv_ic_emoticon, false);
        this.iChattingView = iChattingView;
    }

    @Override
    public void onClick() {
        // toggles the emoticon panel
        iChattingView.setViewVisibilityForType(InputView1.EMOTION_TYPE);
    }
}
