/*
 * Mutable description of a workspace folder (id, display name, path, full path id, folder type and
 * delivery option blacklist) handed to workspace dialogs and content sources. WSContentDialog
 * rewrites the path when navigating into a child folder.
 */
package com.jalvovel.zenvovia.contentpicker.content.workspace;

import java.util.List;

public class WSContentParams {
    /**
     * Codes that can be compared with folderType.
     */
    public static final int SHARED_FOLDER = 3;
    public static final int CONTEXTUAL_FOLDER = 4;
    private String contentId;
    private String path;
    private String name;
    private String fullPathId;
    private List<String> deliveryOptionBlacklist;
    private int folderType;

    /**
     * Leaves fullPathId and the blacklist null and folderType 0, which matches neither folder type
     * constant.
     */
    public WSContentParams(String name, String id, String path) {
        this.name = name;
        this.contentId = id;
        this.path = path;
    }

    public WSContentParams(String name, String id, String path, String fullPathId, int folderType, List<String> deliveryOptionBlacklist) {
        this.name = name;
        this.contentId = id;
        this.path = path;
        this.fullPathId = fullPathId;
        this.folderType = folderType;
        this.deliveryOptionBlacklist = deliveryOptionBlacklist;
    }

    public String getContentId() {
        return contentId;
    }

    public List<String> getDeliveryOptionBlacklist() {
        return deliveryOptionBlacklist;
    }

    public int getFolderType() {
        return folderType;
    }

    public String getFullPathId() {
        return fullPathId;
    }

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setDeliveryOptionBlacklist(List<String> deliveryOptionBlacklist) {
        this.deliveryOptionBlacklist = deliveryOptionBlacklist;
    }

    public void setFolderType(int folderType) {
        this.folderType = folderType;
    }

    public void setFullPathId(String fullPathId) {
        this.fullPathId = fullPathId;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * WSContentDialog calls this to point the params at a child folder before opening its dialog.
     */
    public void setPath(String path) {
        this.path = path;
    }
}
