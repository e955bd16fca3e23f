/*
 * Wraps a list of workspace items together with a count. itemCount is stored as given and is never
 * derived from items.size(), so the two can differ.
 */
package com.jalvovel.zenvovia.repository.content.ws.entity;

import java.util.List;

public class EntityWorkSpaceItems {
    private int itemCount;
    private List<EntityWorkSpaceItem> items;

    public int getItemCount() {
        return itemCount;
    }

    public List<EntityWorkSpaceItem> getItems() {
        return items;
    }


    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setItems(List<EntityWorkSpaceItem> items) {
        this.items = items;
    }
}
