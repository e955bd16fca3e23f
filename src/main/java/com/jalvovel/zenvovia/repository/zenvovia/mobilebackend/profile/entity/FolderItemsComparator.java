package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity;

import com.jalvovel.zenvovia.repository.zenvovia.ListSortType;

import java.util.Comparator;

/**
 * Sorts folder items first by item type, then by the chosen field in ascending or descending
 * order.
 */
public class FolderItemsComparator implements Comparator<EntityItemInfo> {
    private final ListSortType sortType;
    private final boolean isAsc;

    public FolderItemsComparator(ListSortType sortType, boolean isAsc){
        this.sortType = sortType;
        this.isAsc = isAsc;
    }

    @Override
    public int compare(EntityItemInfo left, EntityItemInfo right) {
        // Items are grouped by item type first, irrespective of the sort type
        if(left.getItemType() != right.getItemType()) {
            // Item type always decides before the sort field, so isAsc never reverses the grouping
            // of types.
            return Integer.compare(left.getItemType(), right.getItemType());
        }
        switch (sortType) {
            case Title:
                // In ascending order a null left value compares as -1; in descending order the
                // right value is checked instead. A null on the other side is passed to compareTo.
                return isAsc ? (left.getName() == null ? -1 : left.getName().compareTo(right.getName())) :
                        (right.getName() == null ? -1 : right.getName().compareTo(left.getName()));

            // Times are compared as strings, so order is lexical: "2020-01-02" sorts after
            // "2020-01-01", but text in other formats may not sort by time.
            case Lastmodified:
                return isAsc ? (left.getLastModifiedTime() == null ? -1 : left.getLastModifiedTime().compareTo(right.getLastModifiedTime())) :
                        (right.getLastModifiedTime() == null ? -1 : right.getLastModifiedTime().compareTo(left.getLastModifiedTime()));

            case VersionCreated:
                return isAsc ? (left.getVersionDateCreated() == null ? -1 : left.getVersionDateCreated().compareTo(right.getVersionDateCreated())) :
                        (right.getVersionDateCreated() == null ? -1 : right.getVersionDateCreated().compareTo(left.getVersionDateCreated()));

            case Publishdate:
                // Requires every item to have non-null source content, because getSourceContent()
                // is dereferenced without a check.
                return isAsc ? (left.getSourceContent().getPublishTime() == null ? -1 : left.getSourceContent().getPublishTime().compareTo(right.getSourceContent().getPublishTime())) :
                        (right.getSourceContent().getPublishTime() == null ? -1 : right.getSourceContent().getPublishTime().compareTo(left.getSourceContent().getPublishTime()));
        }
        // Reached for any sort type not listed above, leaving items within a type in their current
        // order with a stable sort.
        return 0;
    }
}
