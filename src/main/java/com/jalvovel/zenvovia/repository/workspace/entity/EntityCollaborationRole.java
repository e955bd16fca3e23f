/*
 * Lists a user's role on shared content, with the codes "0" to "4" given through @SerializedName
 * for Gson. Two hand-written switch methods convert between those codes and the constants.
 */
package com.jalvovel.zenvovia.repository.workspace.entity;

import com.google.gson.annotations.SerializedName;

public enum EntityCollaborationRole {
    @SerializedName("0")
    Undefined,
    @SerializedName("1")
    Owner,
    @SerializedName("2")
    Contributor,
    @SerializedName("3")
    Viewer,
    @SerializedName("4")
    PartialViewer;

    /**
     * Returns null for any code outside "0" to "4". The code "0" gives Undefined, which is a real
     * constant, not null.
     */
    public static EntityCollaborationRole getEnumBySerializedName(String serializedName) {
        switch (serializedName) {
            case "0":
                return Undefined;
            case "1":
                return Owner;
            case "2":
                return Contributor;
            case "3":
                return Viewer;
            case "4":
                return PartialViewer;
            default:
                return null;
        }
    }

    /**
     * Returns the code matching the constant's annotation, so Viewer gives "3".
     */
    public static String getSerializedName(EntityCollaborationRole collaborationRole) {
        switch (collaborationRole) {
            case Undefined:
                return "0";
            case Owner:
                return "1";
            case Contributor:
                return "2";
            case Viewer:
                return "3";
            case PartialViewer:
                return "4";
            default:
                return null;
        }
    }
}
