/*
 * Pairs a tenant id with a list of EntityFacet entries; getFacets returns the stored ArrayList
 * itself, so caller edits change this object.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery;

import java.util.ArrayList;

public class EntitySearchFacet {
    private ArrayList<EntityFacet> facets;
    private String tenantId;

    public ArrayList<EntityFacet> getFacets() {
        return facets;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setFacets(ArrayList<EntityFacet> facets) {
        this.facets = facets;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
