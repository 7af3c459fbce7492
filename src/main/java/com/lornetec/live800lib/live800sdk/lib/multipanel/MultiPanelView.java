/*
 * Shows the config's panel beans in a paged ViewPager with a row of dot indicators. setConfig must
 * be called first. Each onSizeChanged stores the new measured size and calls init, which inflates
 * the layout once, builds a fresh pager adapter sized to the view and resets the indicators to
 * page 0. A page-change listener keeps the selected dot in step with scrolling, reading the shared
 * pageCount field so later re-inits take effect.
 */
package com.lornetec.live800lib.live800sdk.lib.multipanel;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.lornetec.live800lib.util.DensityUtil;
import com.lornetec.live800sdk.R;

public class MultiPanelView extends RelativeLayout {


    private ViewPager mVpEmoticon;//viewPager
    private LinearLayout mLlPageNumber;//LinearLayout 指示页

    private MultiPanelPagerAdapter adapter;//viewPager adapter


    private int mMeasuredWidth = 0;//emojiContainer measured width
    private int mMeasuredHeight = 0;//emojiContainer measured height
    private AbstractMultiPanelConfig config;
    int pageCount;


    public MultiPanelView(Context context) {
        super(context);
    }

    public MultiPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        // A null pager means the layout has not been inflated yet; later calls reuse the inflated
        // children.
        boolean firstInit = mVpEmoticon == null;
        //get layout
        if (firstInit) LayoutInflater.from(getContext()).inflate(R.layout.liv_view_multi_panel, this);
        //get ViewPager
        mVpEmoticon = (ViewPager) findViewById(R.id.multi_panel_emoticon_vp);
        //get LinearLayout indicator
        mLlPageNumber = (LinearLayout) findViewById(R.id.llPageNumber);
        //init
        if (null != config) {
            //get ViewPager pageCount
            pageCount = (int) Math.ceil(config.multiPanelBeans.size() / (float) (config.getColumns() * config.getRows()));
            // A new adapter is built on every size change so page cells match the current width
            // and height.
            adapter = new MultiPanelPagerAdapter(mMeasuredWidth, mMeasuredHeight, config);
            mVpEmoticon.setAdapter(adapter);
            setCurPage(0, pageCount);

            // A single page needs no indicator, so the dot row is hidden.
            if (pageCount == 1) {
                mLlPageNumber.setVisibility(GONE);
            }
        } else {
            // Reached when setConfig was not called before the first size change.
            throw new RuntimeException("ILoadDraw!=null&&IMultiPanelConfig!=null&&MultiPanelSelectedListener!=null");
        }
        // For targets at M or newer the listener is added once, on first init; older targets use
        // the single-listener setter, which replaces any earlier listener on each init.
        if (firstInit && getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            mVpEmoticon.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    setCurPage(position, pageCount);
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else if (getContext().getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {
            mVpEmoticon.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    setCurPage(position, pageCount);
                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    //set ViewPager indicator
    final void setCurPage(int position, int pageCount) {
        // Reuses existing dots, adds missing ones and hides extras so the visible row matches
        // pageCount; e.g. 3 dots and 2 pages hides dot 2, while 2 dots and 4 pages creates dots 2
        // and 3.
        int oldNum = mLlPageNumber.getChildCount();
        int num = Math.max(oldNum, pageCount);
        for (int i = 0; i < num; i++) {
            ImageView imageView;
            if (pageCount <= oldNum) {
                if (i >= pageCount) {
                    mLlPageNumber.getChildAt(i).setVisibility(ViewGroup.GONE);
                    continue;
                } else {
                    imageView = (ImageView) mLlPageNumber.getChildAt(i);
                }
            } else {
                if (i >= oldNum) {
                    Context context = getContext();
                    imageView = new ImageView(context);
                    imageView.setBackgroundResource(R.drawable.liv_selector_view_pager_indicator);
                    RelativeLayout.LayoutParams lp = new LayoutParams(DensityUtil.dp2px(8.0F), DensityUtil.dp2px(8.0F));
                    imageView.setLayoutParams(lp);
                    lp.leftMargin = DensityUtil.dp2px(3.0F);
                    lp.rightMargin = DensityUtil.dp2px(3.0F);
                    mLlPageNumber.addView(imageView);
                } else {
                    imageView = (ImageView) mLlPageNumber.getChildAt(i);
                }
            }
            imageView.setId(i);
            // Only the dot at position is marked selected; all others are cleared.
            imageView.setSelected(i == position);
            imageView.setVisibility(ViewGroup.VISIBLE);
        }
    }


    /**
     * get view pager adapter
     */
    public MultiPanelPagerAdapter getAdapter() {
        // Null until the first size change runs init.
        return this.adapter;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The measured size feeds the pager adapter's page sizing in init.
        mMeasuredWidth = getMeasuredWidth();
        mMeasuredHeight = getMeasuredHeight();
        init();
    }

    public void setClick(boolean isClick) {
        // Calls made before the first init find no adapter and are dropped.
        if (adapter != null) adapter.setClick(isClick);
    }

    public void setConfig(AbstractMultiPanelConfig config) {
        // Only stores the config; it takes effect at the next size change, so call it before the
        // view is laid out.
        this.config = config;
    }
}
