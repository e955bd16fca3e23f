/*
 * Integer sort keys whose values double as SortLayout's radio button indices.
 */
package com.jalvovel.zenvovia.contentpicker.filtersort.sort;

public class SortType {
    public static final int BY_RELEVANCE = 0;
    public static final int BY_LAST_MODIFIED = 1;
    public static final int BY_NAME = 2;

    private SortType() {
    }
}
