package com.lornetec.live800lib.live800sdk.lib.multipanel;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration of the "+" panel: its grid (rows x columns per page), its entries, and how an
 * entry's icon and title are shown.
 */
public abstract class AbstractMultiPanelConfig {
    private final int rows;
    private final int columns;
    List<MultiPanelBean> multiPanelBeans = new ArrayList<>();

    public AbstractMultiPanelConfig(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public List<MultiPanelBean> getMultiPanelBeans() {
        return multiPanelBeans;
    }

    public void setMultiPanelBeans(List<MultiPanelBean> multiPanelBeans) {
        this.multiPanelBeans = multiPanelBeans;
    }

    public abstract void loadDisplayFile(Context context, ImageView iconImageView, TextView titleTextView,
                                         int iconResId, int titleResId);
}
