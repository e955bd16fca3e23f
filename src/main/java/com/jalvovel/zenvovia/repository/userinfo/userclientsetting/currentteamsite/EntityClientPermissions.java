/*
 * Holds one permission: id, name, description, category and type strings, plus actions kept in two
 * forms, a single Actions string and an ActionList of strings. Fields are stored and returned as
 * given.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.currentteamsite;

import java.io.Serializable;
import java.util.List;

public class EntityClientPermissions implements Serializable {

    /**
     * ActionList and Actions are separate fields, and setting one leaves the other unchanged. Code
     * that reads both must not assume they agree, and either may be null.
     */
    private List<String> ActionList;
    private String Actions;
    private String Description;
    private String Id;
    private String Name;
    /**
     * Category and type are free strings; no allowed set is enforced here.
     */
    private String PermissionCategory;
    private String PermissionType;

    public List<String> getActionList() {
        return ActionList;
    }

    public String getActions() {
        return Actions;
    }

    public String getDescription() {
        return Description;
    }

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getPermissionCategory() {
        return PermissionCategory;
    }

    public String getPermissionType() {
        return PermissionType;
    }

    public void setActionList(List<String> ActionList) {
        this.ActionList = ActionList;
    }

    public void setActions(String Actions) {
        this.Actions = Actions;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPermissionCategory(String PermissionCategory) {
        this.PermissionCategory = PermissionCategory;
    }

    public void setPermissionType(String PermissionType) {
        this.PermissionType = PermissionType;
    }
}
