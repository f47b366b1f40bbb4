/*
 * Serves the pager's pages: position 0 gets a new stopwatch fragment, every other position a timer
 * fragment, and the page count is the tab count the caller passes in.
 */
package com.lordania.stopwatch;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Feeds the ViewPager one page per tab: page 0 is the stopwatch, page 1 the timer.
 */
public class PagerAdapter extends FragmentPagerAdapter {
    private final int numOfTabs;

    public PagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.numOfTabs = numOfTabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            // FragmentPagerAdapter calls getItem only when it holds no fragment for that position
            // yet, so a page switch does not build a new instance each time.
            return new FragmentStopwatch();
        }
        return new FragmentTimer();
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }
}
