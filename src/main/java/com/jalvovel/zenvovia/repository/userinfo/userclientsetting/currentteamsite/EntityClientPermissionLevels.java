/*
 * Holds one permission level: its text, id, order and flags, the members granted the level, and
 * the permissions it carries. The IncludeMembers and IncludePermissionList flags sit beside the
 * Members and Permissions lists, but this class never ties them together. A flag can therefore be
 * false while its list is filled, or true while the list is null. All fields are stored and
 * returned as given.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.currentteamsite;

import java.io.Serializable;
import java.util.List;

public class EntityClientPermissionLevels implements Serializable {

    private String Description;
    private String Id;
    private boolean IncludeMembers;
    private boolean IncludePermissionList;
    /**
     * A boolean here, whereas the member group class stores IsPredefined as an int.
     */
    private boolean IsPredefined;
    /**
     * A plain int that defaults to 0. This class does not sort by it, so several levels may share
     * the same value.
     */
    private int ListOrder;
    private List<EntityClientMembers> Members;
    private String Name;
    private List<EntityClientPermissions> Permissions;

    public String getDescription() {
        return Description;
    }

    public String getId() {
        return Id;
    }

    public boolean isIncludeMembers() {
        return IncludeMembers;
    }

    public boolean isIncludePermissionList() {
        return IncludePermissionList;
    }

    public boolean isIsPredefined() {
        return IsPredefined;
    }

    public int getListOrder() {
        return ListOrder;
    }

    public List<EntityClientMembers> getMembers() {
        return Members;
    }

    public String getName() {
        return Name;
    }

    public List<EntityClientPermissions> getPermissions() {
        return Permissions;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setIncludeMembers(boolean IncludeMembers) {
        this.IncludeMembers = IncludeMembers;
    }

    public void setIncludePermissionList(boolean IncludePermissionList) {
        this.IncludePermissionList = IncludePermissionList;
    }

    public void setIsPredefined(boolean IsPredefined) {
        this.IsPredefined = IsPredefined;
    }

    public void setListOrder(int ListOrder) {
        this.ListOrder = ListOrder;
    }

    public void setMembers(List<EntityClientMembers> Members) {
        this.Members = Members;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPermissions(List<EntityClientPermissions> Permissions) {
        this.Permissions = Permissions;
    }
}
