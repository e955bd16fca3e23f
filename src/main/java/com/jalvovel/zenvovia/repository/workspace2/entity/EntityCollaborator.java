/*
 * Plain holder for a collaborator entry. It keeps a role string, a user as an EntityWsProperty and
 * an inherited flag, and its getters and setters make no checks.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity;

public class EntityCollaborator {

    /**
     * False until setInherited runs. Its accessors are isInherited and setInherited, not named
     * after the field.
     */
    private boolean IsInherited;

    private String Role;

    /**
     * Null until setUser runs, and getUser returns that same reference.
     */
    private EntityWsProperty User;

    public String getRole() {
        return this.Role;
    }

    public EntityWsProperty getUser() {
        return this.User;
    }

    public boolean isInherited() {
        return this.IsInherited;
    }

    public void setInherited(boolean inherited) {
        this.IsInherited = inherited;
    }

    public void setRole(String role) {
        this.Role = role;
    }

    public void setUser(EntityWsProperty user) {
        this.User = user;
    }
}
