/*
 * Enumerates the kinds of workspace items (folders, shortcuts and files), each carrying a numeric
 * code. Gson reads and writes a constant through its @SerializedName string. getEnum turns the
 * same code, held as an int, back into a constant, and getValue gives the int out.
 */
package com.jalvovel.zenvovia.repository.workspace.entity;

import com.google.gson.annotations.SerializedName;

public enum CollaborationContentType {
    /**
     * 普通文件夹
     */
    @SerializedName("1")
    Folder(1),
    /**
     * 根目录
     */
    @SerializedName("2")
    RootFolder(2),
    /**
     * 共享文件夹快捷方式
     */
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
     * 普通文件
     */
    @SerializedName("10")
    Content(10),
    /**
     * 共享文件快捷方式
     */
    @SerializedName("11")
    ShareContentShortcut(11),
    /**
     * 文件快捷方式
     */
    @SerializedName("12")
    ContentShortcut(12);

    private int value;

    CollaborationContentType(int value) {
        this.value = value;
    }

    /**
     * Maps an int code to its constant. Codes with no constant, such as 0, 8 or 9, fall to the
     * default and return null, so callers must check the result.
     */
    public static CollaborationContentType getEnum(int i) {
        switch (i) {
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
            case 10:

                return Content;
            case 11:

                return ShareContentShortcut;
            case 12:

                return ContentShortcut;
            default:

                return null;
        }
    }

    public int getValue() {
        return value;
    }
}
