/*
 * Generic paging envelope for list responses: the items plus continuation, hasMore, sort and
 * totalCount. There are only getters and nothing shown sets the fields, so when unset the items
 * are null, the counts 0 and hasMore false.
 */
package com.jalvovel.zenvovia.repository.landingpage.entity;

import java.io.Serializable;
import java.util.List;

/**
 * This is BaseResponse entity for server JSON response
 */
public class EntityBase<T>  implements Serializable {
    private int continuation;
    private boolean hasMore;
    private List<T> items;
    private String sort;
    private int totalCount;

    public int getContinuation() {
        return continuation;
    }

    public List<T> getItems() {
        return items;
    }

    public String getSort() {
        return sort;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
