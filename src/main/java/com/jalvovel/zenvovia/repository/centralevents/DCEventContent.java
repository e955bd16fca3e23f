/*
 * Plain bean of eight string fields, each with a getter and setter. There is no logic, validation
 * or default, so every field stays null until a setter or Gson fills it.
 */
package com.jalvovel.zenvovia.repository.centralevents;

import java.io.Serializable;

/**
 * Serializable holder for a ZenvoVia event's content fields; the capitalized names match the JSON
 * keys Gson reads by reflection.
 */
public class DCEventContent implements Serializable {

    /**
     * Serializable with no explicit serialVersionUID, so the stream form depends on the computed
     * default; adding, removing or renaming fields can stop older serialized instances from
     * loading.
     */
    private String BelongTeamSite;
    private String FullPathName;
    private String Id;
    /**
     * MetaData is kept as a raw string; nothing here parses it.
     */
    private String MetaData;
    private String Name;
    private String ProfileId;
    private String Type;
    private String UniversalLink;

    public String getBelongTeamSite() {
        return BelongTeamSite;
    }

    public String getFullPathName() {
        return FullPathName;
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

    public String getType() {
        return Type;
    }

    public String getUniversalLink() {
        return UniversalLink;
    }

    /**
     * Setter parameters share the capitalized field names, hence the explicit this.
     */
    public void setBelongTeamSite(String BelongTeamSite) {
        this.BelongTeamSite = BelongTeamSite;
    }

    public void setFullPathName(String FullPathName) {
        this.FullPathName = FullPathName;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setMetaData(String MetaData) {
        this.MetaData = MetaData;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setProfileId(String ProfileId) {
        this.ProfileId = ProfileId;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public void setUniversalLink(String UniversalLink) {
        this.UniversalLink = UniversalLink;
    }
}
