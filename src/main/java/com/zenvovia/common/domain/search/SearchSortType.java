/*
 * The three sort orders SearchParams can carry.
 */
package com.zenvovia.common.domain.search;

public enum SearchSortType {
    Relevance,
    Newest,
    Standard
}
