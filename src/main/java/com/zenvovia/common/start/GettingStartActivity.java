/*
 * Builds a ViewPager from PAGES, where row i gives the title and summary of page i. showPage keeps
 * a row of dots and the skip/done buttons in step with the selected page. Skip, done and back all
 * end in finishGettingStart, where nextIntent decides whether to record the onboarding and
 * forward. PAGES sizes both the adapter and the dot row, so adding a row adds both a page and a
 * dot.
 */
package com.zenvovia.common.start;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvovia.common.R;
import com.zenvovia.common.Strings;
import com.zenvovia.common.base.ActivityEx;
import com.zenvovia.common.onboarding.OnboardingManager;

/**
 * The "getting started" onboarding: a few pages that introduce the app. On the first launch the
 * splash screen passes the screen it would have opened in {@link Strings#INTENT_GETTING_START_PARAMETER};
 * skipping or finishing the pages records the onboarding as shown and opens that screen. Opened
 * from the settings without it, the pages just close.
 */
public class GettingStartActivity extends ActivityEx {

    /** Title and summary of each page. */
    private static final int[][] PAGES = {
            {R.string.getting_start_title_library, R.string.getting_start_summary_library},
            {R.string.getting_start_title_share, R.string.getting_start_summary_share},
            {R.string.getting_start_title_offline, R.string.getting_start_summary_offline},
    };

    /**
     * This is null when the extra is absent, and that null makes finishGettingStart only close.
     */
    private Intent nextIntent;
    private LinearLayout dotsLayout;
    private TextView skipBtn;
    private TextView doneBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nextIntent = getIntent().getParcelableExtra(Strings.INTENT_GETTING_START_PARAMETER);
        setContentView(R.layout.activity_getting_start);

        ViewPager viewPager = findViewById(R.id.getting_start_view_pager);
        dotsLayout = findViewById(R.id.getting_start_dots);
        skipBtn = findViewById(R.id.getting_start_skip_btn);
        doneBtn = findViewById(R.id.getting_start_done_btn);
        skipBtn.setText(R.string.getting_start_skip);
        doneBtn.setText(R.string.getting_start_done);
        skipBtn.setOnClickListener(v -> finishGettingStart());
        doneBtn.setOnClickListener(v -> finishGettingStart());

        viewPager.setAdapter(new GettingStartPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // Sets up the dots and buttons for page 0 before any page change occurs.
        showPage(0);
    }

    @Override
    public void onBackPressed() {
        // Back takes the same exit as skip. On the first launch it also records the onboarding and
        // opens the next screen, rather than just closing.
        finishGettingStart();
    }

    /** Marks the dot of the page and offers "done" instead of "skip" on the last page. */
    private void showPage(int position) {
        // The dots are rebuilt on each call. Without removeAllViews, each page change would append
        // another PAGES.length dots.
        dotsLayout.removeAllViews();
        for (int i = 0; i < PAGES.length; i++) {
            TextView dot = new TextView(this);
            dot.setText(Html.fromHtml("&#8226;"));
            dot.setTextSize(35);
            dot.setPadding(9, 0, 0, 0);
            // Only the dot at the selected index gets the accent colour. With three pages and
            // position 1, the dots read grey, accent, grey.
            dot.setTextColor(i == position ? getResources().getColor(R.color.login_btn_background) : Color.parseColor("#E2E2EB"));
            dotsLayout.addView(dot);
        }
        // With three pages, last is true only at position 2, where done shows and skip hides. On
        // pages 0 and 1 it is the reverse.
        boolean last = position == PAGES.length - 1;
        doneBtn.setVisibility(last ? View.VISIBLE : View.GONE);
        skipBtn.setVisibility(last ? View.GONE : View.VISIBLE);
    }

    private void finishGettingStart() {
        if (nextIntent != null) {
            // This is recorded only on the forwarding path, so opening the pages without the extra
            // leaves the saved onboarding info untouched.
            OnboardingManager.saveCurrentOnboardingShownInfo();
            startActivity(nextIntent);
        }
        // finish runs on both paths, so this screen is removed whether or not the next screen
        // opens.
        finish();
    }

    private class GettingStartPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // attachToRoot is false, so the view joins the container once, through addView below.
            View view = LayoutInflater.from(GettingStartActivity.this).inflate(R.layout.slide_getting_start_page, container, false);
            ((TextView) view.findViewById(R.id.getting_start_page_title)).setText(PAGES[position][0]);
            ((TextView) view.findViewById(R.id.getting_start_page_summary)).setText(PAGES[position][1]);
            // The same view is returned as the page key. isViewFromObject matches it by identity,
            // and destroyItem removes that view.
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return PAGES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
