package com.jalvovel.zenvovia.repository.newsearch.entity;

import java.io.Serializable;

/**
 * The folder a search is limited to: its full path, id and name.
 */
public class EntitySearchInFolder implements Serializable {

    private String fullPath;
    private String folderId;
    private String folderName;

    /**
     * Set only here and never changed afterwards. Null arguments are stored as they are given.
     */
    public EntitySearchInFolder(String fullPath, String folderId, String folderName) {
        this.fullPath = fullPath;
        this.folderId = folderId;
        this.folderName = folderName;
    }

    public String getFullPath() {
        return fullPath;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }
}
