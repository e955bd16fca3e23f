package com.jalvovel.zenvovia.repository.auth;

/**
 * Holds one tenant's authentication server settings: a base URL, the tenant name, a general
 * enabled flag and three per-product enabled flags, all plain mutable properties. Field names keep
 * their capitalised spelling, so any reflection-based mapping such as Gson uses exactly those
 * names as keys.
 */
public class TenantAuthServerConfig {
    private String BaseUrl;
    private String Tenant;
    private boolean Enabled;
    private boolean EnabledForZenvoVia;
    private boolean EnabledForLiveDocPlugins;
    private boolean EnabledForSalesforce;

    /**
     * The three per-product flags are not set here, so they start false until their setters are
     * called.
     */
    public TenantAuthServerConfig(String tenant, String baseUrl, boolean enabled) {
        this.Tenant = tenant;
        this.BaseUrl = baseUrl;
        this.Enabled = enabled;
    }

    public String getBaseUrl() {
        return BaseUrl;
    }

    public String getTenant() {
        return Tenant;
    }

    public boolean isEnabled() {
        return Enabled;
    }

    public boolean isEnabledForZenvoVia() {
        return EnabledForZenvoVia;
    }

    public boolean isEnabledForLiveDocPlugins() {
        return EnabledForLiveDocPlugins;
    }

    public boolean isEnabledForSalesforce() {
        return EnabledForSalesforce;
    }

    public void setBaseUrl(String baseUrl) {
        BaseUrl = baseUrl;
    }

    public void setEnabled(boolean enabled) {
        Enabled = enabled;
    }

    public void setEnabledForZenvoVia(boolean enabled) {
        EnabledForZenvoVia = enabled;
    }

    public void setEnabledForLiveDocPlugins(boolean enabled) {
        EnabledForLiveDocPlugins = enabled;
    }

    public void setEnabledForSalesforce(boolean enabled) {
        EnabledForSalesforce = enabled;
    }

    public void setTenant(String tenant) {
        Tenant = tenant;
    }

}
