package com.jalvovel.zenvovia.delivery.offlinequeue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenvovia.common.base.BaseFragment;

import java.util.List;

/**
 * The pages of the offline queue, one per fragment in the given order; each tab is titled by its
 * fragment's title.
 */
public class OfflineQueueAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragments;

    public OfflineQueueAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        // Only the page on screen is resumed; the other pages' fragments stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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

    @Override
    public CharSequence getPageTitle(int position) {
        // The tab title is read from the fragment each time it is asked for.
        return fragments.get(position).getTitle();
    }
}
