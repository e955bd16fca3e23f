/*
 * Describes one folder for offline use: its own id, its parent id, a path and a download status,
 * all held as strings. It has plain accessors and does no checks.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity.folder_offline;

public class EntityFolderOfflineInfo {

    private String parentId;//上级id（用于展示使用）

    private String folderId;//当前节点ID

    private String path;//所有文件的路径（用于定位使用）

    /**
     * A free-form string; no set of allowed values is checked here.
     */
    private String downloadStatus;

    /**
     * The only constructor takes all four values, so an instance cannot be built without them,
     * though any may be null.
     */
    public EntityFolderOfflineInfo(String parentId, String folderId, String path, String downloadStatus) {
        this.parentId = parentId;
        this.folderId = folderId;
        this.path = path;
        this.downloadStatus = downloadStatus;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPath() {
        return path;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
