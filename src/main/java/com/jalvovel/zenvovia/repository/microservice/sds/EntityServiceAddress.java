/*
 * Holds one tenant's service directory: the tenant's identity, network, region and environment
 * fields, and a map from service key to base address. There are no setters, so instances come from
 * JSON parsing, either of the discovery response or of the copy saved in preferences.
 * MicroServiceConfig and RepoSds read the map to find a service's base URL.
 */
package com.jalvovel.zenvovia.repository.microservice.sds;

import com.jalvovel.zenvovia.repository.base.BaseRepoEntity;

import androidx.collection.ArrayMap;

public class EntityServiceAddress extends BaseRepoEntity {
    /**
     * Same key values as CONTENT_DISCOVERY_SERVICE and ARTICLE_SERVICE in MicroServiceConfig.
     */
    public static final String KEY_CDS_SERVICE = "cds";
    public static final String KEY_ARTICLE_SERVICE = "article";

    private String tenantName;
    private String tenantUniqueId;
    private String geoNetworkId;
    private String primaryRegion;
    private String environment;
    /**
     * Keyed by service tags such as ws or mb; the values are base URLs that request paths are
     * appended to.
     */
    private ArrayMap<String, String> serviceAddress;

    public String getEnvironment() {
        return environment;
    }

    public String getGeoNetworkId() {
        return geoNetworkId;
    }

    public String getPrimaryRegion() {
        return primaryRegion;
    }

    public ArrayMap<String, String> getServiceAddress() {
        return serviceAddress;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getTenantUniqueId() {
        return tenantUniqueId;
    }

    @Override
    public String toString() {
        return "EntityServiceAddress{" +
                "tenantName='" + tenantName + '\'' +
                ", tenantUniqueId='" + tenantUniqueId + '\'' +
                ", geoNetworkId='" + geoNetworkId + '\'' +
                ", primaryRegion='" + primaryRegion + '\'' +
                ", environment='" + environment + '\'' +
                ", serviceAddress=" + serviceAddress +
                '}';
    }
}
