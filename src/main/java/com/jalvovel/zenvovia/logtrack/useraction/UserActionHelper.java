/*
 * Registers a fixed table that pairs seven screen fragment classes with short string keys by
 * passing it to UserActionLogManager.init. The class holds no state, and each call builds a fresh,
 * equal map and hands it over.
 */
package com.jalvovel.zenvovia.logtrack.useraction;

import com.zenvovia.common.logtrack.UserActionLogManager;
import com.jalvovel.zenvovia.FragmentZenvoViaCuratedForNavigation;
import com.jalvovel.zenvovia.FragmentZenvoViaV1;
import com.jalvovel.zenvovia.fragment.FragmentNewsCenter;
import com.jalvovel.zenvovia.fragment.collection.FragmentCollection;
import com.jalvovel.zenvovia.fragment.engagement.FragmentEngagementCenter;
import com.jalvovel.zenvovia.landingpage.FragmentLandingPage;
import com.jalvovel.workspaceV2.FragmentPersonalV2;

import java.util.HashMap;
import java.util.Map;

public class UserActionHelper {
    /**
     * Private constructor: the class offers only the static init method and cannot be created from
     * outside.
     */
    private UserActionHelper() {}

    public static void init() {
        // Double-brace initialisation creates an anonymous HashMap subclass whose initialiser runs
        // the put calls. Each class appears once, so no key is overwritten.
        Map<Class<?>, String> map = new HashMap<Class<?>, String>(){{
            put(FragmentLandingPage.class, "landing_page");
            put(FragmentNewsCenter.class,"news_center");
            put(FragmentZenvoViaCuratedForNavigation.class, "doc_center_curated_for_navigation");
            put(FragmentZenvoViaV1.class, "doc_center");
            put(FragmentCollection.class,"collection");
            put(FragmentPersonalV2.class,"work_space");
            put(FragmentEngagementCenter.class, "engagement_center");
        }};
        UserActionLogManager.init(map);
    }

}
