/*
 * Represents one feature_manager row as FeatureManagerDao_Impl reads and writes it: the tenant and
 * key that queries match on, plus the feature object stored as JSON text. The constructor takes
 * all three in column order, which is how rows are rebuilt from a cursor.
 */
package com.jalvovel.zenvovia.repository.featuremanager.entity;

public class EntityFeatureManager {

    private String tenant;
    private String key;
    private EntityFeature feature;

    public EntityFeatureManager(String tenant, String key, EntityFeature feature) {
        this.tenant = tenant;
        this.key = key;
        this.feature = feature;
    }

    public EntityFeature getFeature() {
        return feature;
    }

    public String getKey() {
        return key;
    }

    public String getTenant() {
        return tenant;
    }

    public void setFeature(EntityFeature feature) {
        this.feature = feature;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }
}
