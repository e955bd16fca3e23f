/*
 * Serializable data holder for eight string attributes, each read and written only through a plain
 * getter and setter with no checks. Every field stays null until it is set.
 */
package com.jalvovel.zenvovia.repository.content.dc.entity;

import java.io.Serializable;

public class DCFolder implements Serializable {
    /**
     * Field names start with a capital letter. Java serialization records fields by name, so a
     * renamed field is not filled from objects serialized before the change.
     */
    private String ZenvoViaFullName;
    private String Id;
    private String MetaData;
    private String Name;
    private String ProfileId;
    private String ShareLink;
    private String TeamSiteId;
    private String Type;

    public String getZenvoViaFullName() {
        return ZenvoViaFullName;
    }

    public String getId() {
        return Id;
    }

    public String getMetaData() {
        return MetaData;
    }

    public String getName() {
        return Name;
    }

    public String getProfileId() {
        return ProfileId;
    }

    public String getShareLink() {
        return ShareLink;
    }

    public String getTeamSiteId() {
        return TeamSiteId;
    }

    public String getType() {
        return Type;
    }

    public void setZenvoViaFullName(String zenvoViaFullName) {
        ZenvoViaFullName = zenvoViaFullName;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setMetaData(String metaData) {
        MetaData = metaData;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setProfileId(String profileId) {
        ProfileId = profileId;
    }

    public void setShareLink(String shareLink) {
        ShareLink = shareLink;
    }

    public void setTeamSiteId(String teamSiteId) {
        TeamSiteId = teamSiteId;
    }

    public void setType(String type) {
        Type = type;
    }
}
