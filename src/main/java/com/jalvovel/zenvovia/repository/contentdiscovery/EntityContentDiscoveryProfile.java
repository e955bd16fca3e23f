/*
 * Pairs a tenant id with its profile list. ContentDiscoveryProfileDao_Impl stores each pair as one
 * table row, with the profiles converted to JSON text.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery;

import java.util.ArrayList;

public class EntityContentDiscoveryProfile {

    private String tenantId;

    private ArrayList<EntityProfile> profiles;

    public ArrayList<EntityProfile> getProfiles() {
        return profiles;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setProfiles(ArrayList<EntityProfile> profiles) {
        this.profiles = profiles;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }
}
