package com.jalvovel.zenvovia.repository.content.ws.entity.contextual;

/**
 * One contextual folder of a system type: its folder id and name.
 */
public class EntityWSContextualFolderInfo {

    /**
     * Filled only by reflection; either field may be null.
     */
    private String folderId;
    private String name;

    public String getFolderId() {
        return folderId;
    }

    public String getName() {
        return name;
    }
}
