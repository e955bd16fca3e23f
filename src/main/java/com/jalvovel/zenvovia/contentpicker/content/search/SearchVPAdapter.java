/*
 * ViewPager adapter with one page per SearchSource. Each page is a new ContentLayout created in
 * instantiateItem and removed in destroyItem, and that view itself serves as the page key object.
 */
package com.jalvovel.zenvovia.contentpicker.content.search;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.zenvovia.common.fms.FmsViewHelper;
import com.jalvovel.zenvovia.contentpicker.content.ContentLayout;

import java.util.List;

public class SearchVPAdapter extends PagerAdapter {
    private FragmentActivity context;
    private List<SearchSource> sources;


    public SearchVPAdapter(FragmentActivity context, List<SearchSource> sources) {
        this.context = context;
        this.sources = sources;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return sources.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        SearchSource source = sources.get(position);
        // For example, an app name followed by a count of 12 gives "Name(12)".
        return FmsViewHelper.getAppName(source.getAppType()) + "(" + source.getCount() + ")";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ContentLayout contentList = new ContentLayout(context, sources.get(position), null, false);
        container.addView(contentList);
        return contentList;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity comparison works only because instantiateItem returns the added view itself.
        return view == o;
    }
}
