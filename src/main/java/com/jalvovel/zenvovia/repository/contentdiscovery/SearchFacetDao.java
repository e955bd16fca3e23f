/*
 * Inserts an EntitySearchFacet record and reads one back by tenant id.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery;

public interface SearchFacetDao {

    void insert(EntitySearchFacet value);

    EntitySearchFacet getSearchFacets(String tenantId);
}
