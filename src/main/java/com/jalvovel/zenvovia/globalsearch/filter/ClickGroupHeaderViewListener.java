/*
 * Callback for a tap on a facet group, passing its position and its facet.
 */
package com.jalvovel.zenvovia.globalsearch.filter;

import com.zenvovia.common.domain.search.SearchFacet;

public interface ClickGroupHeaderViewListener {
    void onPropertyItemClick(int groupPos, SearchFacet facet);
}
