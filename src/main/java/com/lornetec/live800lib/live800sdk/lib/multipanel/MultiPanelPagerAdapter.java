/*
 * Splits the config's panel beans into pages of rows × columns items and builds one GridView per
 * ViewPager page. Each page is a RelativeLayout wrapping a grid tagged with its page index. The
 * shared click listener reads that tag to turn a grid position back into a list index and runs
 * that bean's callback. The isClick flag, changed through setClick, gates every click.
 */
package com.lornetec.live800lib.live800sdk.lib.multipanel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.lornetec.live800lib.util.DensityUtil;

public class MultiPanelPagerAdapter extends PagerAdapter {
    final int perPage;
    AbstractMultiPanelConfig config;
    /**
     * emojiLayout layout view width
     */
    private int mEmotionLayoutWidth;
    /**
     * emojiLayout layout view height
     */
    private int mEmotionLayoutHeight;

    private int pageCount;

    boolean isClick = true;

    public MultiPanelPagerAdapter(int width, int height, AbstractMultiPanelConfig config) {
        super();
        this.mEmotionLayoutWidth = width;
        // Reserves 12dp of the given height, so grids get slightly less than the full view height.
        this.mEmotionLayoutHeight = height - DensityUtil.dp2px(12.0F);
        this.config = config;
        this.perPage = config.getRows() * config.getColumns();
        // Rounds up so a partial last page still counts, e.g. 10 beans at 2 rows × 4 columns gives
        // perPage 8 and ceil(10 / 8.0) = 2 pages.
        pageCount = (int) Math.ceil(config.getMultiPanelBeans().size() / (float) perPage);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Reports one page even with no beans, so the pager always has a page to show.
        return pageCount == 0 ? 1 : pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        RelativeLayout view = new RelativeLayout(context);
        view.setGravity(Gravity.CENTER);
        GridView gridView = new GridView(context);
        //so it don't appear the gridview selector when click RecyclerView item.Instead of using "android:listSelector='@null'"
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_TOP);
        gridView.setLayoutParams(lp);
        gridView.setGravity(Gravity.CENTER);
        // The page index stored here is what the click listener reads back to offset grid
        // positions.
        gridView.setTag(position);
        gridView.setOnItemClickListener(emojiListener);
        // position * perPage is the list index of this page's first bean, e.g. 8 for page 1 with
        // perPage 8.
        gridView.setAdapter(new MultiPanelAdapter(context, mEmotionLayoutWidth, mEmotionLayoutHeight, position * perPage, config));
        gridView.setNumColumns(config.getColumns());
        view.addView(gridView);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity comparison matches pages.
        return view == object;
    }


    public void setClick(boolean click) {
        isClick = click;
    }

    public AdapterView.OnItemClickListener emojiListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (isClick) {
                if (config != null ) {
                    int page = (int) parent.getTag();
                    //计算当前Position
                    position = position + page * perPage;
                    //invoke the clicked item's listener
                    config.getMultiPanelBeans().get(position).getOnClickListener().onClick();
                }
            }
        }
    };

}
