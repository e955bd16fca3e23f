/*
 * One saved search: its keywords, the folder it ran in and the app type.
 * RepoNewSearch.saveSearchHistory stores these records and getRecentSearch reads them back.
 */
package com.jalvovel.zenvovia.repository.newsearch.entity;

import com.jalvovel.zenvovia.repository.base.BaseRepoEntity;

public class EntitySearchHistoryRecord extends BaseRepoEntity {
    private String KeyWords;
    private EntitySearchInFolder folder;
    private EntitySearchAppType AppType;

    public EntitySearchAppType getAppType() {
        return AppType;
    }

    public EntitySearchInFolder getFolder() {
        return folder;
    }

    public String getKeyWords() {
        return KeyWords;
    }

    public void setAppType(EntitySearchAppType type) {
        AppType = type;
    }

    public void setFolder(EntitySearchInFolder folder) {
        this.folder = folder;
    }

    public void setKeyWords(String KeyWords) {
        this.KeyWords = KeyWords;
    }
}
