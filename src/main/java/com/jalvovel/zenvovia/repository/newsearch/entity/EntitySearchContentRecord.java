/*
 * One cached page of search results, written by RepoNewSearch.saveSearchResult and read back by
 * emitCachedSearchResult through NewSearchDao. Tenant, app type, parent and index identify the
 * page; the string keys default to empty, not null.
 */
package com.jalvovel.zenvovia.repository.newsearch.entity;

public class EntitySearchContentRecord {
    private String tenant = "";

    private String appType = "";

    /**
     * Folder key from findParent; it is empty for any app type other than ZenvoVia and WorkSpace.
     */
    private String parent = "";

    /**
     * Copied from the request's Page.PageIndex; 0 marks the first page, whose save clears older
     * pages.
     */
    private int index;

    private EntitySearchResult searchResult;

    public String getAppType() {
        return appType;
    }

    public int getIndex() {
        return index;
    }

    public String getParent() {
        return parent;
    }

    public EntitySearchResult getSearchResult() {
        return searchResult;
    }

    public String getTenant() {
        return tenant;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setSearchResult(EntitySearchResult searchResult) {
        this.searchResult = searchResult;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }
}
