/*
 * Holds a contextual folder's display name, system type, tenant and list of context entries.
 * tenant and systemType start as "", while displayName and context start as null.
 */
package com.jalvovel.zenvovia.repository.content.ws.entity.contextual;

import com.google.gson.annotations.Expose;

import java.util.List;

public class EntityWSContextualFolder {

    /**
     * deserialize = false asks Gson not to fill tenant from JSON; this applies only when the Gson
     * instance is set to honor Expose.
     */
    @Expose(deserialize = false)
    private String tenant = "";

    private String displayName;
    private String systemType = "";
    private List<EntityWSContextualFolderInfo> context;

    /**
     * A fluent setter: it stores the tenant and returns this, so calls can be chained.
     */
    public EntityWSContextualFolder buildTenant(String tenant) {
        setTenant(tenant);
        return this;
    }

    public List<EntityWSContextualFolderInfo> getContext() {
        return context;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getSystemType() {
        return systemType;
    }

    public String getTenant() {
        return tenant;
    }

    public void setContext(List<EntityWSContextualFolderInfo> context) {
        this.context = context;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }


}
