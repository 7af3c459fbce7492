/*
 * Pages a fixed list of prebuilt views in a ViewPager. Each page object is the View itself: it is
 * added to the container when the page is created and removed when the page is destroyed.
 */
package com.lanreren.fmstore.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GuideViewPagerAdatper extends PagerAdapter{

    private List<View> mViewList;

    public GuideViewPagerAdatper(List<View> views) {
        mViewList = views;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A view can have only one parent, so each listed view must be detached when its page is
        // created.
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Comparing by identity works because instantiateItem returns the same view it added.
        return view == object;
    }
}
