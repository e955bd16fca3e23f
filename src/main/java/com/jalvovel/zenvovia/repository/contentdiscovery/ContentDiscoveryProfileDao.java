/*
 * Storage contract for per-tenant profile records: look one up by tenant id, insert one, or clear
 * all rows.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery;

public interface ContentDiscoveryProfileDao {
    EntityContentDiscoveryProfile getProfiles(String tenantId);

    void insert(EntityContentDiscoveryProfile profile);

    void deleteAll();
}
