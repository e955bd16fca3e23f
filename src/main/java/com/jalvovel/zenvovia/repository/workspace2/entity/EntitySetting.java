/*
 * Plain holder for workspace settings. It keeps one string of blocked file extensions and five
 * feature flags, read and written through getters and setters that only assign or return the
 * field.
 */
package com.jalvovel.zenvovia.repository.workspace2.entity;

public class EntitySetting {

    /**
     * Kept as one String and returned as set. This class does not split, normalize or check it,
     * and it is null until the setter runs.
     */
    private String BlockedFileExtensions;

    /**
     * This flag and the four below default to false, so a new instance with no setters called
     * reports every feature as off.
     */
    private boolean EnableAutoAddUserToContextualFolder;

    private boolean EnableAutoUpdate;

    private boolean EnableComment;

    private boolean EnableShare;

    private boolean EnableUpload;

    public String getBlockedFileExtensions() {
        return this.BlockedFileExtensions;
    }

    /**
     * Boolean getters use the is-prefix while keeping the Enable word, for example isEnableUpload.
     */
    public boolean isEnableAutoAddUserToContextualFolder() {
        return this.EnableAutoAddUserToContextualFolder;
    }

    public boolean isEnableAutoUpdate() {
        return this.EnableAutoUpdate;
    }

    public boolean isEnableComment() {
        return this.EnableComment;
    }

    public boolean isEnableShare() {
        return this.EnableShare;
    }

    public boolean isEnableUpload() {
        return this.EnableUpload;
    }

    public void setBlockedFileExtensions(String blockedFileExtensions) {
        this.BlockedFileExtensions = blockedFileExtensions;
    }

    public void setEnableAutoAddUserToContextualFolder(boolean enableAutoAddUserToContextualFolder) {
        this.EnableAutoAddUserToContextualFolder = enableAutoAddUserToContextualFolder;
    }

    public void setEnableAutoUpdate(boolean enableAutoUpdate) {
        this.EnableAutoUpdate = enableAutoUpdate;
    }

    public void setEnableComment(boolean enableComment) {
        this.EnableComment = enableComment;
    }

    public void setEnableShare(boolean enableShare) {
        this.EnableShare = enableShare;
    }

    public void setEnableUpload(boolean enableUpload) {
        this.EnableUpload = enableUpload;
    }
}
