/*
 * Holds the single cached row of workspace settings: an id plus three permission flags.
 * RepoWorkspace stores it and reads it back through WorkSpaceInfoDao.
 */
package com.jalvovel.zenvovia.repository.workspace;

import com.jalvovel.zenvovia.repository.base.BaseRepoEntity;

public class EntityWorkspaceInfo extends BaseRepoEntity {

    /**
     * An id of 0 is bound as NULL by the insert in WorkSpaceInfoDao_Impl (nullif(?, 0)), so the
     * row is written with no explicit id value.
     */
    private int id;

    /**
     * Starts true, so a new instance not read from the database allows upload; the other two flags
     * start false as Java boolean defaults.
     */
    private boolean EnableUpload = true;

    private boolean EnableComment;

    private boolean CanUploadFilesOnMobile;

    public int getId() {
        return id;
    }

    public boolean isCanUploadFilesOnMobile() {
        return CanUploadFilesOnMobile;
    }

    public boolean isEnableComment() {
        return EnableComment;
    }

    public boolean isEnableUpload() {
        return EnableUpload;
    }

    public void setCanUploadFilesOnMobile(boolean canUpload) {
        CanUploadFilesOnMobile = canUpload;
    }

    public void setEnableComment(boolean enableComment) {
        EnableComment = enableComment;
    }

    public void setEnableUpload(boolean enableUpload) {
        EnableUpload = enableUpload;
    }

    public void setId(int id) {
        this.id = id;
    }
}
