/*
 * Result of a search page: besides the found flag, content list and more-pages flag kept by the
 * parent, it carries the result's facets and query state, which feed the filter dialog, the
 * app-type tabs and a repeated search.
 */
package com.jalvovel.zenvovia.contentpicker.content.search;

import com.zenvovia.common.domain.search.SearchFacet;
import com.jalvovel.zenvovia.contentpicker.content.ContentObservable;
import com.jalvovel.zenvovia.contentpicker.content.ContentVo;
import com.jalvovel.zenvovia.repository.newsearch.entity.EntityQueryState;

import java.util.List;

public class SearchContentObservable extends ContentObservable {
    private List<SearchFacet> Facets;
    private EntityQueryState queryState;
    public SearchContentObservable(boolean isFound, List<ContentVo<?>> contentVoList, boolean hasMore, List<SearchFacet> inFacets, EntityQueryState inQueryState) {
        super(isFound, contentVoList, hasMore);
        Facets = inFacets;
        queryState = inQueryState;
    }

    public List<SearchFacet> getFacets() {
        return Facets;
    }

    public EntityQueryState getQueryState() {
        return queryState;
    }

    /**
     * The error form leaves facets and query state null.
     */
    public SearchContentObservable(boolean isFound, Throwable error) {
        super(isFound, error);
    }

}
