/*
 * Lists what a user may do with a collaboration item, each constant bound to a numeric string
 * through @SerializedName for Gson. getEnumBySerializedName and getSerializedName convert between
 * those strings and the constants by hand, so they must stay in step with the annotations.
 * getPermissionByType maps a separate set of action names onto the same constants.
 */
package com.jalvovel.zenvovia.repository.workspace.entity;

import com.google.gson.annotations.SerializedName;

public enum EntityCollaborationContentPermission {
    /**
     * Adding a constant means adding matching cases to both code-conversion switches below;
     * otherwise they return null for it.
     */
    @SerializedName("1")
    DeleteSelf,
    @SerializedName("2")
    ModifySelf,
    @SerializedName("3")
    AddOrModifyDescendent,
    @SerializedName("4")
    DeleteDescendent,
    @SerializedName("5")
    InviteContributor,
    @SerializedName("6")
    InviteViewer,
    @SerializedName("7")
    RemoveContributor,
    @SerializedName("8")
    RemoveViewer,
    @SerializedName("9")
    RemoveSelf,
    @SerializedName("10")
    CanAddSharedShortcut,
    @SerializedName("11")
    UpdateUserRole,
    @SerializedName("12")
    QuitCollaboration,
    @SerializedName("13")
    Comment,
    @SerializedName("14")
    Follow,
    @SerializedName("15")
    UnFollow,
    @SerializedName("16")
    Deliver,
    @SerializedName("17")
    Lock,
    @SerializedName("18")
    UnLock;

    /**
     * Turns a code string into its constant, so "13" gives Comment. Any string outside "1" to
     * "18", such as "0" or " 1", returns null, and a null argument makes the String switch throw
     * NullPointerException.
     */
    public static EntityCollaborationContentPermission getEnumBySerializedName(String serializedName) {
        switch (serializedName) {
            case "1":
                return DeleteSelf;
            case "2":
                return ModifySelf;
            case "3":
                return AddOrModifyDescendent;
            case "4":
                return DeleteDescendent;
            case "5":
                return InviteContributor;
            case "6":
                return InviteViewer;
            case "7":
                return RemoveContributor;
            case "8":
                return RemoveViewer;
            case "9":
                return RemoveSelf;
            case "10":
                return CanAddSharedShortcut;
            case "11":
                return UpdateUserRole;
            case "12":
                return QuitCollaboration;
            case "13":
                return Comment;
            case "14":
                return Follow;
            case "15":
                return UnFollow;
            case "16":
                return Deliver;
            case "17":
                return Lock;
            case "18":
                return UnLock;
            default:
                return null;
        }
    }

    /**
     * Maps an action name to a permission, and the names do not always match the constants:
     * "Rename" gives ModifySelf, "InviteManager" gives InviteContributor, "DeleteManager" gives
     * RemoveContributor and "DeleteViewer" gives RemoveViewer. Only the seven listed names match,
     * case-sensitively; any other string returns null.
     */
    public static EntityCollaborationContentPermission getPermissionByType(String str) {
        switch (str) {
            case "Rename":
                return ModifySelf;
            case "DeleteSelf":
                return DeleteSelf;
            case "DeleteViewer":
                return RemoveViewer;
            case "InviteManager":
                return InviteContributor;
            case "UpdateUserRole":
                return UpdateUserRole;
            case "InviteViewer":
                return InviteViewer;
            case "DeleteManager":
                return RemoveContributor;
            default:
                return null;
        }
    }

    public static String getSerializedName(EntityCollaborationContentPermission collaborationContentPermission) {
        switch (collaborationContentPermission) {
            case DeleteSelf:
                return "1";
            case ModifySelf:
                return "2";
            case AddOrModifyDescendent:
                return "3";
            case DeleteDescendent:
                return "4";
            case InviteContributor:
                return "5";
            case InviteViewer:
                return "6";
            case RemoveContributor:
                return "7";
            case RemoveViewer:
                return "8";
            case RemoveSelf:
                return "9";
            case CanAddSharedShortcut:
                return "10";
            case UpdateUserRole:
                return "11";
            case QuitCollaboration:
                return "12";
            case Comment:
                return "13";
            case Follow:
                return "14";
            case UnFollow:
                return "15";
            case Deliver:
                return "16";
            case Lock:
                return "17";
            case UnLock:
                return "18";
            default:
                return null;
        }
    }
}
