/*
 * Singleton that reads the tenant directory saved on the device through RepoSds, never from the
 * network, and exposes the tenant's unique id.
 */
package com.jalvovel.zenvovia.repository.microservice.sds;

import io.reactivex.Observable;

public class TenantConfig {
    final RepoSds repoSds;

    public static TenantConfig call() {
        return SingletonHolder.INSTANCE;
    }

    public Observable<EntityServiceAddress> getTenantConfig() {
        // The tenant argument is not used on the offline path, and each subscription also installs
        // the saved copy as the process-wide directory.
        return repoSds.tenantOfflineService("");
    }

    public Observable<String> getTenantId() {
        return getTenantConfig().map(EntityServiceAddress::getTenantUniqueId);
    }

    private TenantConfig() {
        repoSds = new RepoSds();
    }

    private static class SingletonHolder {
        private static final TenantConfig INSTANCE = new TenantConfig();
    }

}
