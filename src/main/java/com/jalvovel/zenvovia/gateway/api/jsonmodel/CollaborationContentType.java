/*
 * Maps the numeric collaboration content kinds to enum constants in both directions. Gson reads
 * and writes the numbers through SerializedName; getEnum converts from a number and getValue back
 * to one. getEnumBySerializedName matches the constant names, not the serialized numbers, and both
 * lookups return null for anything unrecognised.
 */
package com.jalvovel.zenvovia.gateway.api.jsonmodel;

import com.google.gson.annotations.SerializedName;

public enum CollaborationContentType
{
    @SerializedName("1")
    Folder(1),
    @SerializedName("2")
    RootFolder(2),
    @SerializedName("3")
    ShareFolderShortcut(3),
    @SerializedName("4")
    DocumentCartFolder(4),
    @SerializedName("5")
    RequestHistoryFolder(5),
    @SerializedName("6")
    LiveShareAdhocFolder(6),
    @SerializedName("7")
    LiveSendAdhocFolder(7),
    /**
     * Carries no SerializedName, so Gson uses the constant name rather than "8" for it.
     */
    DraftPresentationFolder(8),
    @SerializedName("10")
    Content(10),
    @SerializedName("11")
    ShareContentShortcut(11),
    @SerializedName("12")
    ContentShortcut(12);

    /**
     * The numeric code; the values jump from 8 to 10, so 9 matches no constant.
     */
    private int value;

    CollaborationContentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Switches on explicit codes rather than indexing values(), because declaration order does not
     * match the numbers; getEnum(10) returns Content, and getEnum(9) or getEnum(0) return null.
     */
    public static CollaborationContentType getEnum(int value)
    {
        switch (value) {
            case 1:
                return Folder;
            case 2:
                return RootFolder;
            case 3:
                return ShareFolderShortcut;
            case 4:
                return DocumentCartFolder;
            case 5:
                return RequestHistoryFolder;
            case 6:
                return LiveShareAdhocFolder;
            case 7:
                return LiveSendAdhocFolder;
            case 8:
                return DraftPresentationFolder;
            case 10:
                return Content;
            case 11:
                return ShareContentShortcut;
            case 12:
                return ContentShortcut;
        }
        return null;
    }

    /**
     * Matches exact, case-sensitive constant names: "Content" returns Content, while "content" or
     * "10" fall through to null. A null argument throws, because Java switches on strings require
     * a non-null value.
     */
    public static CollaborationContentType getEnumBySerializedName(String jsonModelEnumName)
    {
        switch (jsonModelEnumName)
        {
            case "Folder":
                return Folder;
            case "RootFolder":
                return RootFolder;
            case "ShareFolderShortcut":
                return ShareFolderShortcut;
            case "DocumentCartFolder":
                return DocumentCartFolder;
            case "RequestHistoryFolder":
                return RequestHistoryFolder;
            case "LiveShareAdhocFolder":
                return LiveShareAdhocFolder;
            case "LiveSendAdhocFolder":
                return LiveSendAdhocFolder;
            case "Content":
                return Content;
            case "ShareContentShortcut":
                return ShareContentShortcut;
            case "ContentShortcut":
                return ContentShortcut;
            case "DraftPresentationFolder":
                return DraftPresentationFolder;
        }
        return null;
    }
}
