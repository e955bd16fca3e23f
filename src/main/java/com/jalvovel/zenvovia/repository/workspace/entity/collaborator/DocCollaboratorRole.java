/*
 * Lists collaborator roles. Gson writes and reads Owner, Manager and Viewer as "1", "2" and "3",
 * and Unknown by its constant name.
 */
package com.jalvovel.zenvovia.repository.workspace.entity.collaborator;

import com.google.gson.annotations.SerializedName;

public enum DocCollaboratorRole {
    @SerializedName("1")
    Owner,
    @SerializedName("2")
    Manager,
    @SerializedName("3")
    Viewer,
    Unknown;

    /**
     * Matches constant names exactly and by case, so "owner" or "1" gives Unknown. A null value
     * throws NullPointerException.
     */
    public static DocCollaboratorRole getDocCollaboratorRoleByRole(String value) {
        switch (value) {
            case "Owner":
                return Owner;
            case "Manager":
                return Manager;
            case "Viewer":
                return Viewer;
            default:
                return Unknown;
        }
    }
}
