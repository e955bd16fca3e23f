/*
 * Holds one team-site member group: id, name, description, create and modify times as strings, a
 * sort order, a permission list kept as one string, and lists of member users and member user
 * groups. IsPredefined is an int here, so any number is accepted, and 0 is both its default and an
 * ordinary value. All fields are stored and returned as given, with lists shared by reference.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.currentteamsite;

import java.io.Serializable;
import java.util.List;

public class EntityClientTeamSiteMemberGroups implements Serializable {

    private String CreateTime;
    private String Description;
    private String Id;
    private int IsPredefined;
    private List<EntityClientMemberUsers> MemberUsers;
    private List<EntityClientMemberUserGroups> MemmberUserGroups;
    private String ModifyTime;
    private String Name;
    /**
     * The permissions are held as one string. This class does not split or parse it, unlike the
     * list-based permissions on a permission level.
     */
    private String PermissionListString;
    /**
     * Defaults to 0; nothing here sorts groups by it or keeps the values unique.
     */
    private int SortOrder;

    public String getCreateTime() {
        return CreateTime;
    }

    public String getDescription() {
        return Description;
    }

    public String getId() {
        return Id;
    }

    public int getIsPredefined() {
        return IsPredefined;
    }

    public List<EntityClientMemberUsers> getMemberUsers() {
        return MemberUsers;
    }

    public List<EntityClientMemberUserGroups> getMemmberUserGroups() {
        return MemmberUserGroups;
    }

    public String getModifyTime() {
        return ModifyTime;
    }

    public String getName() {
        return Name;
    }

    public String getPermissionListString() {
        return PermissionListString;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public void setIsPredefined(int IsPredefined) {
        this.IsPredefined = IsPredefined;
    }

    public void setMemberUsers(List<EntityClientMemberUsers> MemberUsers) {
        this.MemberUsers = MemberUsers;
    }

    public void setMemmberUserGroups(List<EntityClientMemberUserGroups> MemmberUserGroups) {
        this.MemmberUserGroups = MemmberUserGroups;
    }

    public void setModifyTime(String ModifyTime) {
        this.ModifyTime = ModifyTime;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPermissionListString(String PermissionListString) {
        this.PermissionListString = PermissionListString;
    }

    public void setSortOrder(int SortOrder) {
        this.SortOrder = SortOrder;
    }

}
