/*
 * Orders folder items for a list view: items are first grouped by item type, then ordered within a
 * type by the field that sortType picks, reversed when isAsc is false. Both settings are fixed at
 * construction, and each field comparison goes through compareNullable.
 */
package com.jalvovel.zenvovia.repository.zenvovia.mobilebackend.profile.entity;

import com.jalvovel.zenvovia.repository.zenvovia.ListSortType;

import java.util.Comparator;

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
            // Type grouping ignores isAsc, so a lower item type comes first even in descending
            // order.
            return Integer.compare(left.getItemType(), right.getItemType());
        }
        switch (sortType) {
            case Title:
                // Null values sort first in ascending order and last in descending order.
                return isAsc ? compareNullable(left.getName(), right.getName()) :
                        compareNullable(right.getName(), left.getName());

            case Lastmodified:
                return isAsc ? compareNullable(left.getLastModifiedTime(), right.getLastModifiedTime()) :
                        compareNullable(right.getLastModifiedTime(), left.getLastModifiedTime());

            case VersionCreated:
                return isAsc ? compareNullable(left.getVersionDateCreated(), right.getVersionDateCreated()) :
                        compareNullable(right.getVersionDateCreated(), left.getVersionDateCreated());

            // Both items must return a non-null source content here, or the dereference throws
            // NullPointerException.
            case Publishdate:
                return isAsc ? compareNullable(left.getSourceContent().getPublishTime(), right.getSourceContent().getPublishTime()) :
                        compareNullable(right.getSourceContent().getPublishTime(), left.getSourceContent().getPublishTime());
        }
        // Sort types without a case reach this line and make all same-type items equal, so a
        // stable sort such as List.sort keeps their input order.
        return 0;
    }

    /**
     * Example: compareNullable(null, "b") returns -1, ("b", null) returns 1, (null, null) returns
     * 0, and ("a", "b") defers to String.compareTo for a negative value.
     */
    private static <T extends Comparable<? super T>> int compareNullable(T a, T b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }
}
