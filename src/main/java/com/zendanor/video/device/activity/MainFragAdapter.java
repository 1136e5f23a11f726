/*
 * Serves the given fragments to a pager by position, one page per list entry, in list order.
 */
package com.zendanor.video.device.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zendanor.video.base.context.BaseFragment;

import java.util.List;

/**
 * Pages of the live screen, one fragment each, in list order.
 */
public class MainFragAdapter extends FragmentPagerAdapter {
    /**
     * The list reference is stored as given, so getCount always reads its current size. A position
     * outside the list throws in getItem.
     */
    private List<BaseFragment> fragments;

    public MainFragAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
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
