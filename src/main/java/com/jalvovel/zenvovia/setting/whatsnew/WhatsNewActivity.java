/*
 * Runs a swipeable what's-new slideshow of a start slide, the feature layouts stored for the
 * current user and an end slide, with a row of dots marking the current page. onCreate reads a
 * follow-up intent and a from-settings flag from its own intent, loads the stored feature layouts,
 * builds layoutIDs and wires the pager adapter and page listener. The skip button and the done
 * button on the last slide both clear the user's what's-new flags through markViewedWhatsNew, then
 * launchLoginScreen starts the follow-up intent, if one was passed, and finishes. The dots, the
 * page listener and the adapter all read layoutIDs, so it is built before any of them is used.
 */
package com.jalvovel.zenvovia.setting.whatsnew;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenvovia.common.app.SeismicApp;
import com.zenvovia.common.base.ActivityEx;
import com.zenvovia.common.onboarding.OnboardingManager;
import com.zenvovia.common.onboarding.OnboardingType;
import com.zenvovia.common.whatsnew.WhatNewPrefs;
import com.jalvovel.zenvovia.setting.R;

import java.util.ArrayList;

public class WhatsNewActivity extends ActivityEx {
    private ViewPager viewPager;
    private WhatsNewViewPagerAdapter viewPagerAdapter;
    private LinearLayout dotsLayout;
    private TextView skipBtn;
    private TextView doneBtn;
    /**
     * Activity to start when the slideshow ends; when it is null the screen only finishes.
     */
    private Intent intent;
    private boolean fromSettingPage = false;
    /**
     * Layout resource ids of the feature slides from WhatNewPrefs; stays null when no user id is
     * known.
     */
    private ArrayList<Integer> newFeatureList;

    /**
     * On each page change the dots are redrawn, and done replaces skip on the last page.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);
            // Example: with two stored features layoutIDs has 4 entries, so page 3 is the end
            // slide.
            if (position == layoutIDs.length - 1) {
                // hide skip button and show done button
                doneBtn.setVisibility(View.VISIBLE);
                skipBtn.setVisibility(View.GONE);
            } else {
                // doneBtn is assigned only after the adapter inflates the last slide, so before
                // that the skip button is left as it is.
                if (doneBtn != null) {
                    // hide done button and show skip button
                    doneBtn.setVisibility(View.GONE);
                    skipBtn.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Clears the what's-new flags and the local-feature flag; the settings-page flag is cleared
     * only when the screen was opened from settings. Without a user context or user id nothing is
     * stored.
     */
    public void markViewedWhatsNew() {
        SeismicApp app = SeismicApp.instance();
        if (app.getUserContext() != null && app.getUserContext().getUserId() != null) {
            WhatNewPrefs.instance(app.getUserContext().getUserId()).setWhatsNewFlagsFalse();
            WhatNewPrefs.instance(app.getUserContext().getUserId()).updateHasLocalFeature(false);
            if (fromSettingPage) {
                WhatNewPrefs.instance(app.getUserContext().getUserId()).updateHasNewFeatureInSettingPage(false);
            }
        }
    }

    private void launchLoginScreen() {
        if (intent != null) {
            // Onboarding info is saved only when there is a next screen to start.
            OnboardingManager.saveCurrentOnboardingShownInfo();
            startActivity(intent);
        }
        // Runs even without a follow-up intent, so skip or done always closes the slideshow.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent theIntent = getIntent();
        // The extra holds a whole Intent as a Parcelable, which launchLoginScreen starts later.
        intent = theIntent.getParcelableExtra("intent_whats_new_parameter");
        fromSettingPage = theIntent.getBooleanExtra("intent_new_features_from_setting_page", false);
        // Like markViewedWhatsNew, the stored features are read only when a user id is known.
        SeismicApp app = SeismicApp.instance();
        if (app.getUserContext() != null && app.getUserContext().getUserId() != null) {
            newFeatureList = WhatNewPrefs.instance(app.getUserContext().getUserId()).getAllResources();
        }

        // The layout extends under the status bar, which gets its own dark color.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.parseColor("#1B2A34"));

        setContentView(R.layout.activity_whats_new);

        viewPager = (ViewPager) findViewById(R.id.whats_new_view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.whats_new_layoutDots);
        skipBtn = (TextView) findViewById(R.id.whats_new_skip_btn);

        // Must come before addBottomDots and the adapter, which both read layoutIDs.
        initLayoutIDs();

        // adding bottom dots
        addBottomDots(0);
        viewPagerAdapter = new WhatsNewViewPagerAdapter();
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markViewedWhatsNew();
                launchLoginScreen();
            }
        });
    }

    @Override
    protected boolean swipeBackEnable() {
        // Swiping back is disabled while the onboarding type is WhatsNew and enabled otherwise.
        return OnboardingManager.checkOnboardingType() != OnboardingType.WhatsNew;
    }

    /**
     * Builds the slide order as start slide, stored features, end slide. Example: features [a, b]
     * give [start, a, b, end], and with no stored features only [start, end] remain.
     */
    private void initLayoutIDs() {
        ArrayList<Integer> layoutIds = new ArrayList<>();
        if (newFeatureList != null && newFeatureList.size() > 0) {
            layoutIds.add(R.layout.slide_feature_start);
            layoutIds.addAll(newFeatureList);
            layoutIds.add(R.layout.slide_feature_end);
        } else {
            layoutIds.add(R.layout.slide_feature_start);
            layoutIds.add(R.layout.slide_feature_end);
        }
        layoutIDs = layoutIds.toArray(new Integer[layoutIds.size()]);
    }

    // bottom dots' layouts
    private TextView[] dots;
    // layouts of all welcome screens
    private Integer[] layoutIDs;

    /**
     * Rebuilds the whole dot row on each call, one light bullet per slide, then recolors the
     * current one. currentPage must lie in 0 to layoutIDs.length - 1.
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[layoutIDs.length];

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(Color.parseColor("#E2E2EB"));
            dots[i].setPadding(9, 0, 0, 0);
            dotsLayout.addView(dots[i]);
        }

        // Guards the index so an empty slide list does not fail.
        if (dots.length > 0)
            dots[currentPage].setTextColor(getResources().getColor(R.color.login_btn_background));
    }

    /**
     * Inflates one slide per position from layoutIDs and wires the done button only on the last
     * slide.
     */
    public class WhatsNewViewPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        private LayoutInflater layoutInflater;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(layoutIDs[position], container, false);
            if (position == layoutIDs.length - 1) {
                doneBtn = (TextView) view.findViewById(R.id.whats_new_done_btn);
                doneBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        markViewedWhatsNew();
                        launchLoginScreen();
                    }
                });
            }
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return layoutIDs.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Each page key is the inflated view itself, as returned by instantiateItem.
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes the view that instantiateItem added to the container for this position.
            container.removeView(view);
        }
    }
}
