/*
 * Serves a caller's list of fragments to a ViewPager, one page per entry in list order, with page
 * n showing fragments.get(n).
 */
package com.lanreren.fmstore.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments whose tabs are plain views of the caller, styled on page changes.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept by reference, not copied, so the page count and pages follow whatever the caller's list
     * holds.
     */
    private List<Fragment> fragments;
    private Context context;

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments, Context context) {
        // Only the fragment of the visible page is resumed; pages kept alive off screen stop at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
