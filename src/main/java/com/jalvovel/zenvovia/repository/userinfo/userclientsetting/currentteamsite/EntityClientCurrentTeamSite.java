/*
 * Holds one team site as a mutable serializable bean. It has identity and text fields, nested
 * lists of configuration entries, permission levels and member groups, a map of property
 * definitions, and a UI customization object. Every accessor reads or writes its field directly
 * with no validation or copying. Getters therefore hand back the same list and map instances that
 * were set, and changes made through them are seen by every holder of this object. Reference
 * fields start as null and IsDefault starts as false until a setter runs.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.currentteamsite;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class EntityClientCurrentTeamSite implements Serializable {

    private List<EntityClientConfigs> Configs;
    private String Description;
    private String Id;
    private boolean IsDefault;
    private String Name;
    private List<EntityClientPermissionLevels> PermissionLevels;
    /**
     * Keyed by a String. What the key holds is decided by whoever fills the map, because this
     * class never reads or writes its entries.
     */
    private Map<String, EntityClientProperty> PropertyConfiguration;
    private List<EntityClientTeamSiteMemberGroups> TeamSiteMemberGroups;
    /**
     * Typed with a fully qualified name because its class lives in the sibling userinfo package,
     * which this file does not import.
     */
    private com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientThemeColor UICustomization;

    public List<EntityClientConfigs> getConfigs() {
        return Configs;
    }

    public String getDescription() {
        return Description;
    }

    public String getId() {
        return Id;
    }

    public boolean isIsDefault() {
        return IsDefault;
    }

    public String getName() {
        return Name;
    }

    public List<EntityClientPermissionLevels> getPermissionLevels() {
        return PermissionLevels;
    }

    public Map<String, EntityClientProperty> getPropertyConfiguration() {
        return PropertyConfiguration;
    }

    public List<EntityClientTeamSiteMemberGroups> getTeamSiteMemberGroups() {
        return TeamSiteMemberGroups;
    }

    public com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientThemeColor getUICustomization() {
        return UICustomization;
    }

    public void setConfigs(List<EntityClientConfigs> Configs) {
        this.Configs = Configs;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setIsDefault(boolean IsDefault) {
        this.IsDefault = IsDefault;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPermissionLevels(List<EntityClientPermissionLevels> PermissionLevels) {
        this.PermissionLevels = PermissionLevels;
    }

    public void setPropertyConfiguration(Map<String, EntityClientProperty> PropertyConfiguration) {
        this.PropertyConfiguration = PropertyConfiguration;
    }

    public void setTeamSiteMemberGroups(List<EntityClientTeamSiteMemberGroups> TeamSiteMemberGroups) {
        this.TeamSiteMemberGroups = TeamSiteMemberGroups;
    }

    public void setUICustomization(com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.EntityClientThemeColor UICustomization) {
        this.UICustomization = UICustomization;
    }
}
