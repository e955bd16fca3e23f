/*
 * Pairs a folder id with an EntityWorkSpaceItems value; both are fixed at construction, since the
 * class has only getters.
 */
package com.jalvovel.zenvovia.repository.content.ws.entity;

public class EntityWS2FolderContent {
    private String folderId;
    private EntityWorkSpaceItems items;

    public EntityWS2FolderContent(String id, EntityWorkSpaceItems items) {
        this.folderId = id;
        this.items = items;
    }

    public String getFolderId() {
        return folderId;
    }

    public EntityWorkSpaceItems getItems() {
        return items;
    }


}
