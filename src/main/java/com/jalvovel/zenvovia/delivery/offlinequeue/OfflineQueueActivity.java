/*
 * Shows the offline queue as two swipeable pages, files and live sends, under tabs. start launches
 * the screen from any Context. onCreate sets the layout, titles the app bar and wires the pager's
 * adapter to the tab layout.
 */
package com.jalvovel.zenvovia.delivery.offlinequeue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.zenvovia.common.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.delivery.offlinequeue.livesends.view.LiveSendsOfflineQueueFragment;
import com.jalvovel.docshow.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OfflineQueueActivity extends BaseActivity {

    /**
     * A null context is ignored silently, and no activity is started.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, OfflineQueueActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        // setContentView must come before the findViewById calls below, which need the inflated
        // layout to locate the pager and tabs.
        setContentView(R.layout.acitivity_offline_queue);
        mAppBar.setTitle(getString(R.string.offline_queue));
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(FilesQueueFragment.create(this));
        fragments.add(LiveSendsOfflineQueueFragment.Companion.create(this));
        // The order of the list sets the page and tab order: Files first, live sends second.
        OfflineQueueAdapter adapter = new OfflineQueueAdapter(getSupportFragmentManager(), fragments);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // setupWithViewPager runs after setAdapter so the tabs are built from the adapter's pages
        // and follow page changes.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initData() {
    }
}
