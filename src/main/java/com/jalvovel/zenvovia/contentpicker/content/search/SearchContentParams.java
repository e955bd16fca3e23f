/*
 * Holds what one search source needs besides paging: the cycle id shared by a search and its tabs,
 * the request parameters, and the app-type facet value with its count. In SearchContentLayout the
 * selected tags are always null and the profile version id is empty, while appTypeCount is null
 * for the first search over all types. Fields are set only in the constructor.
 */
package com.jalvovel.zenvovia.contentpicker.content.search;

import com.zenvovia.common.domain.search.SearchFacet;
import com.zenvovia.common.domain.search.SearchFilterProperty;
import com.zenvovia.common.domain.search.SearchParams;

import java.util.ArrayList;

public class SearchContentParams {
    private SearchParams searchParams;
    private SearchFacet.ValueItem appTypeCount;
    private ArrayList<SearchFilterProperty> selectedTags;
    private String cycleId;
    private String currentProfileVersionId;
    public SearchContentParams(String inCycleId, SearchParams params, SearchFacet.ValueItem inAppTypeCount, ArrayList<SearchFilterProperty> inSelectedTags, String inCurrentProfileVersionId) {
        cycleId = inCycleId;
        searchParams = params;
        appTypeCount = inAppTypeCount;
        selectedTags = inSelectedTags;
        currentProfileVersionId = inCurrentProfileVersionId;
    }

    public SearchFacet.ValueItem getAppTypeCount() {
        return appTypeCount;
    }

    public String getCurrentProfileVersionId() {
        return currentProfileVersionId;
    }

    public String getCycleId() {
        return cycleId;
    }

    public SearchParams getSearchParams() {
        return searchParams;
    }

    public ArrayList<SearchFilterProperty> getSelectedTags() {
        return selectedTags;
    }
}
