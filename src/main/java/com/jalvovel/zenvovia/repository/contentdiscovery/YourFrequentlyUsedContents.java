/*
 * Holds one page of frequently used entries, together with its last-page flag, its total count and
 * the tenant id the repository sets before caching it.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery;

import java.util.ArrayList;

public class YourFrequentlyUsedContents {

    /**
     * Set by RepoContentDiscovery just before insert, so server responses can be cached and looked
     * up per tenant.
     */
    private String tenantId;

    private ArrayList<EntityYourFrequentlyUsed> Items;
    private boolean IsLastPage;
    private int TotalCount;

    public boolean isIsLastPage() {
        return IsLastPage;
    }
    public void setIsLastPage(boolean isLastPage) {
        IsLastPage = isLastPage;
    }


    public void setTenantId(String value) {
        this.tenantId = value;
    }

    public String getTenantId () { return this.tenantId; }

    public ArrayList<EntityYourFrequentlyUsed> getItems() {
        return Items;
    }
    public void setItems(ArrayList<EntityYourFrequentlyUsed> items) {
        Items = items;
    }


    public int getTotalCount() {
        return TotalCount;
    }
    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }




}
