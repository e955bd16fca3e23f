/*
 * Callback for a tap on a single facet value, passing its group name.
 */
package com.jalvovel.zenvovia.globalsearch.filter;

import com.zenvovia.common.domain.search.SearchFacet;

public interface ClickPropertyViewListener {
    void onPropertyItemClick(String groupName, SearchFacet.ValueItem prop);
}
