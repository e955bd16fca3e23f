package com.jalvovel.zenvovia.business;

/**
 * One step of the sub-folder breadcrumb: the folder's path and its shown name.
 */
public class SubFolderNavigation {
    /**
     * Both fields stay null until set; this holder does no checking of its own.
     */
    private String path;
    private String folderName;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }
}
