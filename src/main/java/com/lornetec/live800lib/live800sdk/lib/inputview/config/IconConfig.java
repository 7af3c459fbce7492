package com.lornetec.live800lib.live800sdk.lib.inputview.config;

/**
 * One button of the input row: its pictures (normal, pressed, selected), whether it stays
 * selected, and what a tap does.
 */
public abstract class IconConfig {
    private final int normalRes;
    private final int highlightRes;
    private final int selectRes;
    private final boolean haveSelectStatus;

    public IconConfig(int normalRes, int highlightRes, int selectRes, boolean haveSelectStatus) {
        this.normalRes = normalRes;
        this.highlightRes = highlightRes;
        this.selectRes = selectRes;
        this.haveSelectStatus = haveSelectStatus;
    }

    public int getNormalRes() {
        return normalRes;
    }

    public int getHighlightRes() {
        return highlightRes;
    }

    public int getSelectRes() {
        return selectRes;
    }

    public boolean isHaveSelectStatus() {
        return haveSelectStatus;
    }

    public abstract void onClick();
}
