/*
 * Names how a collaboration content version came about. Gson maps the codes "1" to "7" through
 * @SerializedName, and Unknown is a fallback with no code. The static methods convert from the
 * code string, to the code string, and from the constant's own name.
 */
package com.jalvovel.zenvovia.repository.workspace.entity;

import com.google.gson.annotations.SerializedName;

public enum EntityCollaborationContentVersionType {
    @SerializedName("1")
    LibraryContentDirect,
    @SerializedName("2")
    LibraryContentModified,
    @SerializedName("3")
    FormData,
    @SerializedName("4")
    LiveDocInstance,
    @SerializedName("5")
    LiveDocInstanceModified,
    @SerializedName("6")
    UploadContent,
    @SerializedName("7")
    FreestyleIntance,
    Unknown;

    /**
     * Unlike the other code lookups in this package, an unmatched string returns Unknown rather
     * than null; for example "9" gives Unknown. A null string still throws NullPointerException
     * from the switch.
     */
    public static EntityCollaborationContentVersionType getEnumBySerializedName(String serializedName) {
        switch (serializedName) {
            case "1":
                return LibraryContentDirect;
            case "2":
                return LibraryContentModified;
            case "3":
                return FormData;
            case "4":
                return LiveDocInstance;
            case "5":
                return LiveDocInstanceModified;
            case "6":
                return UploadContent;
            case "7":
                return FreestyleIntance;
            default:
                return Unknown;
        }
    }

    public static String getSerializedName(EntityCollaborationContentVersionType collaborationContentVersionType) {
        switch (collaborationContentVersionType) {
            case LibraryContentDirect:
                return "1";
            case LibraryContentModified:
                return "2";
            case FormData:
                return "3";
            case LiveDocInstance:
                return "4";
            case LiveDocInstanceModified:
                return "5";
            case UploadContent:
                return "6";
            case FreestyleIntance:
                return "7";
            default:
                return null;
        }
    }

    /**
     * Matches the exact, case-sensitive constant name, so "FormData" gives FormData. Strings such
     * as "formdata" or "Unknown" land in the default and return Unknown.
     */
    public static EntityCollaborationContentVersionType getVersionType(String str) {
        switch (str) {
            case "LibraryContentDirect":
                return LibraryContentDirect;
            case "LibraryContentModified":
                return LibraryContentModified;
            case "LiveDocInstanceModified":
                return LiveDocInstanceModified;
            case "UploadContent":
                return UploadContent;
            case "FreestyleIntance":
                return FreestyleIntance;
            case "FormData":
                return FormData;
            case "LiveDocInstance":
                return LiveDocInstance;
            default:
                return Unknown;
        }
    }
}
