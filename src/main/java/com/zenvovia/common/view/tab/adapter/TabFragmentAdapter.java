package com.zenvovia.common.view.tab.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenvovia.common.base.BaseFragment;

import java.util.List;

/**
 * Pages of a tab pager, one fragment per tab; the tab title is the page's title, when it has one.
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;

    public TabFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        // The list is kept, not copied, so later changes to it reach the pager only after
        // notifyDataSetChanged.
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
        Fragment fragment = fragments.get(position);
        // Only a BaseFragment gives a title; any other page gets null.
        return fragment instanceof BaseFragment ? ((BaseFragment) fragment).getTitle() : null;
    }
}
