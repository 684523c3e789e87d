/*
 * Backs a fragment pager: the count given to the constructor decides how many pages exist, and
 * each page is built fresh whenever the pager asks for it.
 */
package com.dorberen.notwhatappstatusdownloader.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorberen.notwhatappstatusdownloader.TabImages;
import com.dorberen.notwhatappstatusdownloader.TabVideos;

/**
 * ViewStatus' pager adapter: one page per tab, page 0 the images and page 1 the videos.
 */
public class TabAdapter extends FragmentStatePagerAdapter {
    int numOfTabs;

    public TabAdapter(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.numOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0, including any beyond 1, yields a video tab.
        if (position == 0)
            return new TabImages();
        return new TabVideos();
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }
}
