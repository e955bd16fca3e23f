/*
 * Holds the mutable paging and sorting state shared by a content source and ContentLayout: page
 * size, running offset, a sort code, and the direction, refresh and order flags. The sort code is
 * the one ContentLayout also passes to ContentComparator. The caller-defined paramObject is set
 * once in a constructor. direction, refresh and order all default to true.
 */
package com.jalvovel.zenvovia.contentpicker.content;

public class ContentParams<T> {

    private int limit;
    private int offset;
    private int sort;
    private boolean direction = true;
    private boolean refresh = true;
    private boolean order = true;
    private T paramObject;

    /**
     * sort keeps its default 0, which ContentComparator treats as sorting by format.
     */
    public ContentParams(int limit, T object) {
        this.limit = limit;
        this.paramObject = object;
    }

    public ContentParams(int limit, int sort, T object) {
        this.limit = limit;
        this.sort = sort;
        this.paramObject = object;
    }

    /**
     * Moves the offset forward by one page. Example: with limit 20, the offset goes 0, 20, 40.
     */
    public void addOffset() {
        this.offset += limit;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        return offset;
    }

    public T getParamObject() {
        return paramObject;
    }

    public int getSort() {
        return sort;
    }

    public boolean isDirection() {
        return direction;
    }

    public boolean isOrder() {
        return order;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setDirection(boolean direction) {
        this.direction = direction;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOrder(boolean order) {
        this.order = order;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
