/*
 * Lists the home tab menu entries and resolves each to a display name from string resources
 * through the app instance.
 */
package com.jalvovel.zenvovia.domain.hamburgermenu;

import com.jalvovel.zenvovia.R;
import com.jalvovel.zenvovia.SeismicApp;

public enum HomeTabMenu {

    NewsCenter,
    WorkSpace,
    ZenvoVia,
    LandingPage,
    Collection,
    EngagementCenter;

    private String getStringByResId(int stringResId) {
        return SeismicApp.instance().getString(stringResId);
    }

    public String getMenuName() {
        int stringsResId = getMenuNameResId();
        return getStringByResId(stringsResId);
    }

    /**
     * LandingPage has no case and falls to default, as would any constant added later without its
     * own case.
     */
    public int getMenuNameResId() {
        switch (this) {
            case ZenvoVia:
                return R.string.menu_library;
            case WorkSpace:
                return R.string.menu_personal;
            case NewsCenter:
                return R.string.menu_newscenter;
            case Collection:
                return R.string.title_collection;
            case EngagementCenter:
                return R.string.engagement_center;
            default:
                return R.string.menu_landing_page;
        }
    }
}
