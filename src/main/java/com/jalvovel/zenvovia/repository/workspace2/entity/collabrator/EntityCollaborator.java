/*
 * Pairs one collaborator's role with their user details and whether the membership is inherited.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.collabrator;

public class EntityCollaborator {

    /**
     * 成员角色
     */
    private String Role;

    /**
     * Primitive flag, false when unset; its accessors drop the Is prefix, as isInherited and
     * setInherited.
     */
    private boolean IsInherited;

    private EntityCollaboratorUser User;

    public String getRole() {
        return Role;
    }

    public EntityCollaboratorUser getUser() {
        return User;
    }

    public boolean isInherited() {
        return IsInherited;
    }

    public void setInherited(boolean inherited) {
        IsInherited = inherited;
    }

    public void setRole(String role) {
        Role = role;
    }

    public void setUser(EntityCollaboratorUser user) {
        User = user;
    }
}
