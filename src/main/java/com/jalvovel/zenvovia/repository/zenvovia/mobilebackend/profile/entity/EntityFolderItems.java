/*
 * Wraps one set of folder listing results as a FilterList of EntityItemInfo: get returns the
 * values list and update replaces it, while total and universalLink are plain stored fields.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity;

import com.jalvovel.zenvovia.repository.model.filter.FilterList;

import java.util.List;

public class EntityFolderItems implements FilterList<EntityItemInfo> {
    private int total;
    private String universalLink;
    private List<EntityItemInfo> values;

    @Override
    public List<EntityItemInfo> get() {
        return getValues();
    }

    public int getTotal() {
        return this.total;
    }

    public String getUniversalLink() {
        return this.universalLink;
    }

    public List<EntityItemInfo> getValues() {
        return this.values;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUniversalLink(String universalLink) {
        this.universalLink = universalLink;
    }

    public void setValues(List<EntityItemInfo> values) {
        this.values = values;
    }

    /**
     * Replaces only values; if total is 10 and a 3-item list is passed in, getTotal still returns
     * 10.
     */
    @Override
    public void update(List<EntityItemInfo> newList) {
        setValues(newList);
    }
}
