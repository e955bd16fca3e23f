/*
 * Holds the members assigned to one target: a list of member user groups, a list of member users,
 * and the target's id and type. Fields are read and written directly. The two lists and the type
 * start as null and are stored by reference.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.currentteamsite;

import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.SeismicTargetType;

import java.io.Serializable;
import java.util.List;

public class EntityClientMembers implements Serializable {

    private List<EntityClientMemberUserGroups> MemberUserGroups;
    private List<EntityClientMemberUsers> MemberUsers;
    /**
     * TargetId and TargetType are set separately; nothing here checks that the id matches the
     * type.
     */
    private String TargetId;
    private SeismicTargetType TargetType;

    public List<EntityClientMemberUserGroups> getMemberUserGroups() {
        return MemberUserGroups;
    }

    public List<EntityClientMemberUsers> getMemberUsers() {
        return MemberUsers;
    }

    public String getTargetId() {
        return TargetId;
    }

    public SeismicTargetType getTargetType() {
        return TargetType;
    }

    public void setMemberUserGroups(List<EntityClientMemberUserGroups> MemberUserGroups) {
        this.MemberUserGroups = MemberUserGroups;
    }

    public void setMemberUsers(List<EntityClientMemberUsers> MemberUsers) {
        this.MemberUsers = MemberUsers;
    }

    public void setTargetId(String TargetId) {
        this.TargetId = TargetId;
    }

    public void setTargetType(SeismicTargetType TargetType) {
        this.TargetType = TargetType;
    }

}
