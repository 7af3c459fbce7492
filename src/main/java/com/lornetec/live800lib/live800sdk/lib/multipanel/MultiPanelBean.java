/*
 * Holds one panel entry: an icon resource id, a string resource id and the callback run when the
 * entry is tapped; the pager adapter reads these from the config's bean list.
 */
package com.lornetec.live800lib.live800sdk.lib.multipanel;

public class MultiPanelBean {
    int drawableRes;
    int strRes;
    onClickListener onClickListener;

    public MultiPanelBean(int drawableRes, int strRes, onClickListener onClickListener) {
        this.drawableRes = drawableRes;
        this.strRes = strRes;
        this.onClickListener = onClickListener;
    }

    public int getDrawableRes() {
        return drawableRes;
    }

    public onClickListener getOnClickListener() {
        return onClickListener;
    }

    public int getStrRes() {
        return strRes;
    }

    public interface onClickListener {

        /**
         * click multi panel callback
         */
        void onClick();
    }

}
