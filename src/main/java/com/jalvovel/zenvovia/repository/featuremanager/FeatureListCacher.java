/*
 * An RxJava map step that persists a tenant's feature list through
 * RepoFeatureManager.cacheFeatures, then passes the same list on unchanged.
 */
package com.jalvovel.zenvovia.repository.featuremanager;

import com.jalvovel.zenvovia.repository.featuremanager.entity.EntityFeature;

import io.reactivex.functions.Function;

import java.util.List;

public final class FeatureListCacher implements Function<List<EntityFeature>,List<EntityFeature>> {
    public final String tenant;
    public final RepoFeatureManager repoFeatureManager;

    public FeatureListCacher(RepoFeatureManager featureManager, String tenant) {
        this.repoFeatureManager = featureManager;
        this.tenant = tenant;
    }

    @Override
    public List<EntityFeature> apply(List<EntityFeature> features) {
        // Any exception from cacheFeatures, such as NoSuchElementException for an empty list, ends
        // the stream with an error, so downstream never receives an unsaved list.
        repoFeatureManager.cacheFeatures(tenant, features);
        return features;
    }
}
