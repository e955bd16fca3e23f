/*
 * Describes one team site: id, name and description strings, a UI customization object and a map
 * from permission name to a Boolean value, each held in a private field behind a direct getter and
 * setter.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.userinfo.belongteamsite;

import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.EntityClientUICustomization;

import java.io.Serializable;
import java.util.Map;

public class EntityClientBelongTeamSites implements Serializable {
    private String Description;
    private String Id;
    private String Name;
    private EntityClientUICustomization UICustomization;
    /**
     * Both accessors pass the same map instance through, so edits via getUIPermissions change this
     * object; Map.get on a missing key returns null, and unboxing that to boolean throws
     * NullPointerException.
     */
    private Map<String, Boolean> UIPermissions;

    public String getDescription() {
        return Description;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public EntityClientUICustomization getUICustomization() {
        return UICustomization;
    }

    public Map<String, Boolean> getUIPermissions() {
        return UIPermissions;
    }

    public void setDescription(String value) {
        this.Description = value;
    }

    public void setId(String value) {
        this.Id = value;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public void setUICustomization(EntityClientUICustomization value) {
        this.UICustomization = value;
    }

    public void setUIPermissions(Map<String, Boolean> value) {
        this.UIPermissions = value;
    }
}
