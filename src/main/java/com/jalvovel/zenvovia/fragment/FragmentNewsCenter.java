/*
 * Hosts a three-page news pager whose tabs live in a shared title bar. initView builds the pager,
 * its adapter over the child fragments and the tab strip, then reopens the last selected page. On
 * each selection, notifyTabPageSelected moves the title bar's scroll listener from the previous
 * page to the new one, so only the visible page reports whether its content can scroll.
 * setDefaultTitle and showTabCoverStories do nothing until initView has set the title bar and
 * pager.
 */
package com.jalvovel.zenvovia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.zenvovia.common.base.BaseFragment;
import com.zenvovia.common.view.titlebar.UnitedTitleBar;
import com.jalvovel.zenvovia.MainActivity;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.adapter.NewsCenterPagerAdapter;
import com.jalvovel.zenvovia.widget.scroll.VerticalScrollableChangedObservable;
import com.jalvovel.zenvovia.widget.sliding.SlidingTabLayout;
import com.jalvovel.newscenter.allstories.AllStoriesFragment;
import com.jalvovel.newscenter.explore.ExploreChannelFragment;
import com.jalvovel.newscenter.mychannel.MyChannelFragment;

import java.util.ArrayList;

public class FragmentNewsCenter extends BaseFragment {

    /**
     * Pages in tab order: all stories, my channels, other channels. Index i here matches pager
     * position i, which notifyTabPageSelected relies on.
     */
    ArrayList<BaseFragment> fragments;

    NewsCenterPagerAdapter pagerAdapter;

    SlidingTabLayout tabLayout;

    /**
     * Kept on this fragment instance across view rebuilds, because the pager saves no state of its
     * own. initView reads it to reopen the same tab.
     */
    private int mLastSelectedPageIndex;

    private UnitedTitleBar titleBar;

    /**
     * Page that currently holds the title bar as its scroll listener; null until the first
     * selection.
     */
    private BaseFragment mLastSelectedPage;

    private ViewPager viewPager;

    public FragmentNewsCenter() {
    }

    private void openMainMenu(View view) {
        ((MainActivity) getActivity()).showMenu();
    }

    private void initView(View view) {
        viewPager = view.findViewById(R.id.fragment_newscenter_viewpager);
        // With saving off, the pager does not restore its own position, so the tab shown after a
        // rebuild comes from mLastSelectedPageIndex.
        viewPager.setSaveEnabled(false);
        //for 3 tabs
        viewPager.setOffscreenPageLimit(3);

        titleBar = view.findViewById(R.id.united_title_bar);
        titleBar.refreshTitleBarElements(UnitedTitleBar.TitleBarType.NewsCenter);
        titleBar.setScrollContentControlBtnClickListener(getScrollContentControlBtnClickListener());
        titleBar.setNcMenuActionListener(this::openMainMenu);

        // The tab strip belongs to the title bar, not to this layout, so it is taken from there
        // and bound to the pager below.
        tabLayout = titleBar.getSlidingTab();

        fragments = new ArrayList<>();
        fragments.add(AllStoriesFragment.Companion.create(view.getContext()));
        fragments.add(MyChannelFragment.Companion.newInstance(getString(R.string.news_center_channels).toUpperCase()));
        fragments.add(ExploreChannelFragment.Companion.newInstance(getString(R.string.news_center_other_channels).toUpperCase()));
        pagerAdapter = new NewsCenterPagerAdapter(getChildFragmentManager(), fragments);

        viewPager.setAdapter(pagerAdapter);

        tabLayout.setViewPager(viewPager);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mLastSelectedPageIndex = position;
                notifyTabPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Clamps the stored index into the pages list. For example, a stored 5 with three pages
        // gives 0, and so does a negative value.
        int i = mLastSelectedPageIndex;
        if (i <= 0) {
            i = 0;
        }

        if (i >= fragments.size()) {
            i = 0;
        }
        // setCurrentItem may not fire onPageSelected when the index is already current, such as 0
        // on a fresh pager. In that case the title bar is attached to the page directly here.
        if (viewPager.getCurrentItem() == i) {
            notifyTabPageSelected(i);
        }
        viewPager.setCurrentItem(i);


    }

    public static FragmentNewsCenter newInstance() {
        FragmentNewsCenter fragment = new FragmentNewsCenter();
        return fragment;
    }

    /**
     * Detaching first stops the previous page from pushing scroll changes to the title bar.
     * checkScroll then brings the title bar in line with the new page at once, without waiting for
     * a scroll.
     */
    private void notifyTabPageSelected(int position) {
        if (mLastSelectedPage != null) {
            if (mLastSelectedPage instanceof VerticalScrollableChangedObservable) {
                ((VerticalScrollableChangedObservable) mLastSelectedPage).setContentCanScrollListener(null);
            }
        }
        BaseFragment currentPage = fragments.get(position);
        if (currentPage instanceof VerticalScrollableChangedObservable) {
            ((VerticalScrollableChangedObservable) currentPage).setContentCanScrollListener(this.titleBar);
            ((VerticalScrollableChangedObservable) currentPage).checkScroll();
        }

        mLastSelectedPage = currentPage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_news_center, container, false);
        this.initView(v);

        return v;
    }

    @Override
    public void setDefaultTitle() {
        if (titleBar != null) {
            titleBar.setTitleBarText(R.string.menu_newscenter);
        }
    }

    /**
     * Jumps to the first tab, the all-stories page; does nothing before the view is built.
     */
    public void showTabCoverStories() {
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }
    }
}
