/*
 * Process-wide holder of the most recently loaded service directory, reached through call(), plus
 * the tag strings used as keys into it. setServiceAddress ignores null, so a failed load never
 * clears a directory that is already held. getServiceAddress(key) throws until a directory has
 * been set, and it returns an empty string for a key the directory lacks.
 */
package com.jalvovel.zenvovia.repository.microservice.sds;

public class MicroServiceConfig {
    public static final String SEARCH_SERVICE = "search";
    public static final String CONTENT_DISCOVERY_SERVICE = "cds";
    public static final String ARTICLE_SERVICE = "article";
    public static final String WORKSPACE_SERVICE = "ws";
    public static final String BLOB_STORAGE_SERVICE = "bss";
    public static final String MOBILE_BACKEND_SERVICE = "mb";
    public static final String CONTACT_SERVICE = "contact-service";
    public static final String AUTH_SERVICE = "auth";

    public static final String NOTIFICATION_CENTER = "nsa";

    public static final String FEATURE_MANAGER_SERVICE = "fms";

    private EntityServiceAddress mServiceAddress;

    public static MicroServiceConfig call() {
        return SingletonHolder.INSTANCE;
    }

    private MicroServiceConfig() {
    }

    public EntityServiceAddress getServiceAddress() {
        return mServiceAddress;
    }

    public void setServiceAddress(EntityServiceAddress sds) {
        if (sds != null) {
            mServiceAddress = sds;
        }
    }

    public String getServiceAddress(String key) {
        if (mServiceAddress == null)
            throw new IllegalStateException("Must be call sds api first.");

        return mServiceAddress.getServiceAddress().getOrDefault(key, "");
    }

    /**
     * The JVM creates INSTANCE only when this holder class is first used, which happens on the
     * first call().
     */
    private static class SingletonHolder {
        private static final MicroServiceConfig INSTANCE = new MicroServiceConfig();
    }
}
