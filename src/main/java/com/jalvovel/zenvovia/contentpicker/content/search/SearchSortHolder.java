/*
 * Process-wide holder of the search sort choice and the file-name order flag, read by the search
 * screen and its filter dialog and restored to 0 and false by reset. The single instance is
 * created lazily through the nested holder class.
 */
package com.jalvovel.zenvovia.contentpicker.content.search;

import com.zenvovia.common.domain.search.SearchSortType;

public class SearchSortHolder {
    private Integer sortType = 0;
    private Boolean filenameOrder = false;

    public Boolean getFilenameOrder() {
        return filenameOrder;
    }

    /**
     * Unboxes sortType, so a null set through setSortType throws NullPointerException here.
     */
    public SearchSortType getSearchSortType() {
        return convert(sortType);
    }

    /**
     * 1 maps to Newest; 0 and any other value map to Relevance.
     */
    private static SearchSortType convert(int type) {

        SearchSortType searchSortType;
        switch (type) {
            default:
            case 0:
                searchSortType = SearchSortType.Relevance;
                break;
            case 1:
                searchSortType = SearchSortType.Newest;
                break;
        }
        return searchSortType;
    }
    public Integer getSortType() {
        return sortType;
    }

    public static SearchSortHolder call() {
        return SingletonHolder.INSTANCE;
    }

    public void reset() {
        sortType = 0;
        filenameOrder = false;
    }

    public void setFilenameOrder(Boolean inFilenameOrder) {
        this.filenameOrder = inFilenameOrder;
    }

    public void setSortType(Integer inSortType) {
        this.sortType = inSortType;
    }

    private SearchSortHolder() {
    }

    private static class SingletonHolder {
        private static final SearchSortHolder INSTANCE = new SearchSortHolder();
    }
}
