/*
 * String keys shared by the feature-flag code: feature names looked up in the cache, and option
 * key and value strings.
 */
package com.jalvovel.zenvovia.repository.featuremanager;

public class FeatureConfig {
    public static final String PROFILES_COLLECTIONS = "profiles-collections";
    public static final String DISTRIBUTION_APPROVAL_WORKFLOWS = "distribution-approval-workflows";
    public static final String DOCUMENT_CART = "document-cart";
    public static final String HOMEPAGE_FACETS = "homepage-facets";
    public static final String HOMEPAGE_TOP_PERFORMERS = "homepage-top-performers";
    public static final String NEWS_CENTER = "newscenter";

    //Sub configs
    public static final String ADVANCED = "advanced";
    /**
     * RepoFeatureManager matches an option whose key equals LEVEL and compares its value with
     * BASIC or ADVANCED.
     */
    public static final String BASIC = "basic";
    public static final String LEVEL = "level";

    private FeatureConfig() {
    }
}
