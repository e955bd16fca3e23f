/*
 * Declares access to the feature_manager table: look up one feature by tenant and key, list all of
 * a tenant's features, or store a batch of them.
 */
package com.jalvovel.zenvovia.repository.featuremanager.dao;

import com.jalvovel.zenvovia.repository.featuremanager.entity.EntityFeatureManager;

import java.util.List;

public interface FeatureManagerDao {
    EntityFeatureManager getFeature(String tenant, String key);

    List<EntityFeatureManager> getFeatures(String tenant);

    void saveFeatures(List<EntityFeatureManager> data);
}
