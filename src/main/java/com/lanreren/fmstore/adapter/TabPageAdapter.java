/*
 * Feeds a ViewPager from a caller's fragment list, page n showing fragments.get(n).
 */
package com.lanreren.fmstore.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments under a TabLayout; the callers set the tab titles themselves.
 */
public class TabPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public TabPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        // Off-screen fragments stay started but are never resumed, so only the visible page runs
        // its onResume work.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the list size; an empty list gives no pages.
        return fragments.size();
    }
}
