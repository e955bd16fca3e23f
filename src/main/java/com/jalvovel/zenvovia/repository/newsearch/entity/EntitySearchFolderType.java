/*
 * Folder kinds with numeric codes. Through the alternate names, Gson accepts either the code as a
 * string or the constant's name, and it writes the code string. toEnum maps an int code back to
 * its constant.
 */
package com.jalvovel.zenvovia.repository.newsearch.entity;

import com.google.gson.annotations.SerializedName;

public enum EntitySearchFolderType {

    @SerializedName(value = "0", alternate = {"ControlCenter"})
    ControlCenter(0),
    @SerializedName(value = "1", alternate = {"ZenvoVia"})
    ZenvoVia(1),
    @SerializedName(value = "2", alternate = {"WorkSpace"})
    WorkSpace(2),
    @SerializedName(value = "3", alternate = {"WorkSpaceShared"})
    WorkSpaceShared(3),
    @SerializedName(value = "4", alternate = {"WorkSpaceContextual"})
    WorkSpaceContextual(4),
    @SerializedName(value = "10", alternate = {"Others"})
    Others(10);

    private final int index;

    EntitySearchFolderType(int index) {
        this.index = index;
    }

    /**
     * Scans values() linearly; any code without a constant, such as 5 or 7, falls back to Others
     * instead of failing.
     */
    public static EntitySearchFolderType toEnum(int index) {
        for (EntitySearchFolderType folderType : EntitySearchFolderType.values()) {
            if (folderType.index == index) {
                return folderType;
            }
        }
        return Others;
    }

    public int getIndex() {
        return index;
    }
}
