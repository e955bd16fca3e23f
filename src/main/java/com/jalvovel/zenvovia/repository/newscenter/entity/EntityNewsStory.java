/*
 * Holds one stored news story for a tenant: its version id, a name, a publish time as a long, and
 * the whole story as a json string. The only constructor takes all five values, and the setters
 * can change any of them later without checks.
 */
package com.jalvovel.zenvovia.repository.newscenter.entity;

public class EntityNewsStory {
    private String tenant;
    private String versionId;//story version Id
    private String name;
    private long publishTime;//story published date time
    private String newsStory;//Whole json message of a story

    /**
     * There is no no-argument constructor, so any code that creates this bean must supply every
     * field up front.
     */
    public EntityNewsStory(String tenant, String versionId, String name, long publishTime, String newsStory) {
        this.tenant = tenant;
        this.versionId = versionId;
        this.name = name;
        this.publishTime = publishTime;
        this.newsStory = newsStory;
    }

    public String getName() {
        return name;
    }

    public String getNewsStory() {
        return newsStory;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getTenant() {
        return tenant;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewsStory(String newsStory) {
        this.newsStory = newsStory;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }
}
