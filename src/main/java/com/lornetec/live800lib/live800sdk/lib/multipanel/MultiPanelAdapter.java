/*
 * Lays out one page of the multi-panel grid. The constructor splits the given layout size into
 * rows x columns cells and sizes the icon. getCount limits the page to what is left of the
 * config's bean list after startIndex, and getView builds a vertical cell whose icon and title the
 * config fills. A page position maps to a list index by adding startIndex.
 */
package com.lornetec.live800lib.live800sdk.lib.multipanel;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One page of the "+" panel: a cell per entry from startIndex on, icon above title.
 */
public class MultiPanelAdapter extends BaseAdapter {
    private final Context context;
    private final int startIndex;
    private final AbstractMultiPanelConfig config;
    private final int perPage;
    private final float perHeight;
    private final float iconSize;

    public MultiPanelAdapter(Context context, int layoutWidth, int layoutHeight, int startIndex,
                             AbstractMultiPanelConfig config) {
        this.context = context;
        this.startIndex = startIndex;
        this.config = config;
        // perPage is the cell count of a full page; 2 rows x 4 columns gives 8.
        this.perPage = config.getRows() * config.getColumns();
        // Multiplying by 1.0f makes the division floating-point, so a 1000-pixel width over 3
        // columns gives 333.33 rather than 333.
        float perWidth = layoutWidth * 1.0f / config.getColumns();
        this.perHeight = layoutHeight * 1.0f / config.getRows();
        // The icon takes half of the smaller cell side, leaving room for the title.
        this.iconSize = Math.min(perWidth, perHeight) * 0.5f;
    }

    @Override
    public int getCount() {
        // With 8 per page and 11 beans, the page at startIndex 8 shows min(8, 3) = 3 cells; a
        // startIndex past the end gives a negative remainder, which is clamped to 0.
        return Math.max(0, Math.min(perPage, config.getMultiPanelBeans().size() - startIndex));
    }

    @Override
    public Object getItem(int position) {
        return config.getMultiPanelBeans().get(startIndex + position);
    }

    @Override
    public long getItemId(int position) {
        return startIndex + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MultiPanelBean bean = config.getMultiPanelBeans().get(startIndex + position);
        // convertView is not reused; each call builds a new cell.
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) perHeight));

        ImageView iconIv = new ImageView(context);
        cell.addView(iconIv, new LinearLayout.LayoutParams((int) iconSize, (int) iconSize));
        TextView titleTv = new TextView(context);
        titleTv.setTextColor(Color.parseColor("#666666"));
        titleTv.setGravity(Gravity.CENTER);
        cell.addView(titleTv);

        // Only resource ids are passed; the config decides how the icon and title are shown.
        config.loadDisplayFile(context, iconIv, titleTv, bean.getDrawableRes(), bean.getStrRes());
        return cell;
    }
}
