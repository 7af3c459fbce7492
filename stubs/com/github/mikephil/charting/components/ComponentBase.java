// Stand-in for MPAndroidChart (com.github.mikephil.charting), a chart View that holds its data and draws its bars; written from the app's calls, not the library source.
package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's ComponentBase: a chart part that can be switched off.
 */
public abstract class ComponentBase {
    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }
}
