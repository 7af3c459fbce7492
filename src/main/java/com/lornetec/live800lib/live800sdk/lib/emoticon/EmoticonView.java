/*
 * Shows emoji pages in a ViewPager with a row of page-indicator dots under it. setConfig must be
 * called before the view is first sized. onSizeChanged saves the measured size and runs init,
 * which builds a new page adapter from that size and resets the dots to page 0. Dots are updated
 * as the pager scrolls.
 */
package com.lornetec.live800lib.live800sdk.lib.emoticon;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.lornetec.live800lib.util.DensityUtil;
import com.lornetec.live800sdk.R;

public class EmoticonView extends RelativeLayout {

    private ViewPager mVpEmoticon;
    private EmotionViewPagerAdapter adapter;
    private EmojiConfig config;
    private int mMeasuredWidth;
    private int mMeasuredHeight;
    private LinearLayout mLlPageNumber;
    int pageCount;

    public EmoticonView(Context context) {
        super(context);
    }

    public EmoticonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        if (config == null) {
            // init can only run after setConfig, and it fails here if the config is missing.
            throw new RuntimeException("ILoadDraw!=null&&IEmojiConfig!=null&&IEmotionSelectedListener!=null");
        }
        // The page count uses the same per-page slot count as the adapters. For example, 45 emojis
        // in a 7×3 grid gives ceil(45/20) = 3. A count of 0 gives 0 pages, so no dots are shown.
        pageCount = (int) Math.ceil((float) config.getEmojiCount() / (config.getColumns() * config.getRows() - 1));
        // Later size changes reuse the inflated layout instead of inflating it again.
        boolean firstInit = mVpEmoticon == null;
        if (firstInit) LayoutInflater.from(getContext()).inflate(R.layout.liv_view_emoticon, this);
        mVpEmoticon = (ViewPager) findViewById(R.id.multi_panel_emoticon_vp);
        mLlPageNumber = (LinearLayout) findViewById(R.id.llPageNumber);
        adapter = new EmotionViewPagerAdapter(mMeasuredWidth, mMeasuredHeight, config);
        mVpEmoticon.setAdapter(adapter);
        setCurPage(0, pageCount);
        // For target SDK M or later, the listener is added on the first init only. Below M,
        // setOnPageChangeListener replaces the single listener each time, so listeners never stack
        // up.
        if (firstInit && getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            mVpEmoticon.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // pageCount is read when the callback runs, so it picks up any value set by a
                    // later init. During a drag, position is the page at the left edge.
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

    public EmotionViewPagerAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size must be saved before init, because the page adapter sizes its grid cells from
        // it.
        mMeasuredWidth = getMeasuredWidth();
        mMeasuredHeight = getMeasuredHeight();
        init();
    }

    public void setConfig(EmojiConfig config) {
        this.config = config;
    }

    /**
     * When the row already holds pageSize dots, those dots are reused and only their selected
     * state changes. Otherwise, pageSize new 8dp dots are appended.
     */
    public void setCurPage(int indexPage, int pageSize) {
        int childCount = mLlPageNumber.getChildCount();
        for (int i = 0; i < pageSize; i++) {
            ImageView view;
            if (pageSize == childCount) {
                view = (ImageView) mLlPageNumber.getChildAt(i);
            } else {
                Context context = getContext();
                view = new ImageView(context);
                view.setBackgroundResource(R.drawable.liv_selector_view_pager_indicator);
                // LayoutParams here refers to RelativeLayout.LayoutParams. The margins are set
                // after setLayoutParams, but they still apply because the view holds the same
                // object.
                LayoutParams params = new LayoutParams(DensityUtil.dp2px(8), DensityUtil.dp2px(8));
                view.setLayoutParams(params);
                params.leftMargin = DensityUtil.dp2px(3);
                params.rightMargin = DensityUtil.dp2px(3);
                mLlPageNumber.addView(view);
            }
            view.setId(i);
            // The selected state picks the drawable from the indicator selector.
            view.setSelected(i == indexPage);
            view.setVisibility(VISIBLE);
        }
    }

}
