/*
 * Holds one news channel record for a tenant: its channel version id, a sort order, a subscribed
 * flag, and the channel itself as a string. It is a plain mutable bean with no checks on any
 * value. It can be built empty and filled through setters, or filled all at once by the
 * five-argument constructor.
 */
package com.jalvovel.zenvovia.repository.newscenter.entity;

public class EntityNewsChannel {
    private String tenant;
    private String versionId;//channel version Id
    private int order;
    /**
     * The field is named isSubscribed, while its accessors are isSubscribed() and setSubscribed(),
     * so bean-style tools see a property called subscribed.
     */
    private boolean isSubscribed;
    private String newsChannel;

    public EntityNewsChannel() {
    }

    public String getNewsChannel() {
        return newsChannel;
    }

    public int getOrder() {
        return order;
    }

    public String getTenant() {
        return tenant;
    }

    public String getVersionId() {
        return versionId;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setNewsChannel(String newsChannel) {
        this.newsChannel = newsChannel;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }



    public EntityNewsChannel(String tenant, String versionId, int order, boolean isSubscribed, String newsChannel) {
        this.tenant = tenant;
        this.versionId = versionId;
        this.order = order;
        this.isSubscribed = isSubscribed;
        this.newsChannel = newsChannel;
    }
}
