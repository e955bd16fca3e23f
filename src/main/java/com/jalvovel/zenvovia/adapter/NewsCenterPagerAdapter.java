package com.jalvovel.zenvovia.adapter;

import androidx.fragment.app.FragmentManager;

import com.zenvovia.common.base.BaseFragment;

import java.util.ArrayList;

/**
 * Pager of the news center tabs (all stories, my channels, other channels): one page per fragment,
 * titled by the fragment's title.
 */
public class NewsCenterPagerAdapter extends ZenvoViaPagerAdapter {

    /**
     * Pages are the given fragments; all paging behaviour comes from ZenvoViaPagerAdapter.
     */
    public NewsCenterPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm, fragments);
    }
}
