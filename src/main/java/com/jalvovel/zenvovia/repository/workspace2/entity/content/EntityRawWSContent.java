/*
 * One page of EntityWSContentV2 items, with the total count and the offset and limit of the page.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.content;

import java.util.List;

public class EntityRawWSContent {

    private int TotalCount;
    private int Offset;
    private int Limit;
    /**
     * Stored as given; no check ties the size of Items to Limit or TotalCount, and it stays null
     * when unset.
     */
    private List<EntityWSContentV2> Items;

    public List<EntityWSContentV2> getItems() {
        return Items;
    }

    public int getLimit() {
        return Limit;
    }

    public int getOffset() {
        return Offset;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setItems(List<EntityWSContentV2> items) {
        Items = items;
    }

    public void setLimit(int limit) {
        Limit = limit;
    }

    public void setOffset(int offset) {
        Offset = offset;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }
}
