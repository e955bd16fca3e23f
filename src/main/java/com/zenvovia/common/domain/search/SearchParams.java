/*
 * Carries the mutable state of one search query: term, app scope, paging, sort, folder, profile
 * version id, facet filters and server query state. The page index lives in an AtomicInteger, so
 * it can be read, set and advanced atomically. canSearch combines the availability flag with the
 * term and facets to decide whether a query may be issued.
 */
package com.zenvovia.common.domain.search;

import android.text.TextUtils;

import com.jalvovel.zenvovia.repository.newsearch.entity.EntityQueryState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class SearchParams implements Serializable {
    /**
     * Stored apart from appType; nothing here links the two.
     */
    private SearchAppType defaultAppType;
    private SearchAppType appType;
    private String searchTerm;
    private int pageSize;
    private boolean ExcludeFolder = false;
    /**
     * Starts at 0; incrementPageIndex returns the new value, so the first call yields 1.
     */
    private AtomicInteger pageIndex = new AtomicInteger(0);
    private SearchSortType sortType;
    private String folderPath;
    private String profileVersionId;
    private ArrayList<SearchFacet> customProperties;
    private EntityQueryState queryState;
    /**
     * Defaults to true; setting it false makes canSearch return false whatever the term or facets.
     */
    private boolean available = true;

    public EntityQueryState getQueryState() {
        return queryState;
    }

    public void setQueryState(EntityQueryState queryState) {
        this.queryState = queryState;
    }

    public SearchAppType getAppType() {
        return appType;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public int getPageSize() {
        return pageSize;
    }

    public boolean isExcludeFolder() {
        return ExcludeFolder;
    }

    public int getPageIndex() {
        return pageIndex.get();
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex.set(pageIndex);
    }

    public int incrementPageIndex() {
        return pageIndex.incrementAndGet();
    }

    public SearchSortType getSortType() {
        return sortType;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public ArrayList<SearchFacet> getCustomProperties() {
        return customProperties;
    }

    public void setCustomProperties(ArrayList<SearchFacet> customProperties) {
        this.customProperties = customProperties;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setExcludeFolder(boolean excludeFolder) {
        ExcludeFolder = excludeFolder;
    }

    public void setSortType(SearchSortType sortType) {
        this.sortType = sortType;
    }

    public void setAppType(SearchAppType appType) {
        this.appType = appType;
    }

    public void setDefaultAppType(SearchAppType defaultAppType) {
        this.defaultAppType = defaultAppType;
    }

    public SearchAppType getDefaultAppType() {
        return defaultAppType;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean canSearch() {
        if (!available) {
            return false;
        }
        // A query needs a non-empty term or at least one facet. For example, an empty term with a
        // one-facet list gives true; an empty term with a null or empty list gives false.
        return !(TextUtils.isEmpty(searchTerm) && (customProperties == null || customProperties.size() <= 0));
    }

    public String getProfileVersionId() {
        return profileVersionId;
    }

    public void setProfileVersionId(String profileVersionId) {
        this.profileVersionId = profileVersionId;
    }
}
