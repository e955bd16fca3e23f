/*
 * Holds the homepage blob id, a draft blob id and an edit flag, as read from the homepage request
 * in ContentDiscoveryApi.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery;

import android.text.TextUtils;

public class EntityHomePageInfo {

    private String HomePageBlobId;
    private String HomePageDraftBlobId;
    private boolean IsHomePageEdit;

    public boolean enableUseHomePage() {
        // True only for a non-null, non-empty id that is not "undefined" in any letter case. For
        // example, null, "" and "Undefined" give false, while "abc" gives true.
        return !TextUtils.isEmpty(HomePageBlobId) && !"undefined".equalsIgnoreCase(HomePageBlobId);
    }

    public String getHomePageBlobId() {
        return HomePageBlobId;
    }

    public String getHomePageDraftBlobId() {
        return HomePageDraftBlobId;
    }

    public boolean isHomePageEdit() {
        return IsHomePageEdit;
    }

    public void setHomePageBlobId(String homePageBlobId) {
        HomePageBlobId = homePageBlobId;
    }

    public void setHomePageDraftBlobId(String homePageDraftBlobId) {
        HomePageDraftBlobId = homePageDraftBlobId;
    }

    public void setHomePageEdit(boolean homePageEdit) {
        IsHomePageEdit = homePageEdit;
    }
}
