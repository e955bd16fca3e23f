/*
 * Gives content fragments the landing page host's swipe refresh layout, search icon and title bar
 * divider line.
 */
package com.jalvovel.zenvovia.landingpage;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public interface ILandingPage {
    SwipeRefreshLayout getSwipeRefreshLayout();

    View getSearchIcon();

    View getTitleBarDivideLine();
}
