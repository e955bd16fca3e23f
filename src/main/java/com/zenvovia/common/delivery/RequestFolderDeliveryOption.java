/*
 * Serializable mutable holder for one folder offered for delivery: paths, id, collaboration
 * content type, icon resource, shared flag, display name and selection status. It has only plain
 * getters and setters with no checks, so an unset field keeps its Java default. The exception is
 * selectType, which starts as SelectStatus.None rather than null.
 */
package com.zenvovia.common.delivery;

import com.zenvovia.common.model.SelectStatus;
import com.jalvovel.zenvovia.gateway.api.jsonmodel.CollaborationContentType;

import java.io.Serializable;

public class RequestFolderDeliveryOption implements Serializable {
    private String ZenvoViaFullPath;
    private String FullPath;
    private String OriginCollaborationContentId;
    private String Id;
    private CollaborationContentType Type;
    /**
     * Plain int with no value set here, so it reads 0 until setFolderIcon is called.
     */
    private int FolderIcon;
    private boolean SharedToMe;
    private String folderName;
    /**
     * Starts as SelectStatus.None so getSelectType returns a non-null status before any setter
     * call.
     */
    private SelectStatus selectType = SelectStatus.None;

    public String getZenvoViaFullPath() {
        return ZenvoViaFullPath;
    }

    public int getFolderIcon() {
        return FolderIcon;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFullPath() {
        return FullPath;
    }

    public String getId() {
        return Id;
    }

    public String getOriginCollaborationContentId() {
        return OriginCollaborationContentId;
    }

    public SelectStatus getSelectType() {
        return selectType;
    }

    public CollaborationContentType getType() {
        return Type;
    }

    public boolean isSharedToMe() {
        return SharedToMe;
    }

    public void setZenvoViaFullPath(String zenvoViaFullPath) {
        this.ZenvoViaFullPath = zenvoViaFullPath;
    }

    public void setFolderIcon(int folderIcon) {
        this.FolderIcon = folderIcon;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setFullPath(String fullPath) {
        this.FullPath = fullPath;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public void setOriginCollaborationContentId(String originCollaborationContentId) {
        this.OriginCollaborationContentId = originCollaborationContentId;
    }

    /**
     * No null check, so passing null replaces the SelectStatus.None default and getSelectType can
     * then return null.
     */
    public void setSelectType(SelectStatus selectType) {
        this.selectType = selectType;
    }

    public void setSharedToMe(boolean sharedToMe) {
        this.SharedToMe = sharedToMe;
    }

    public void setType(CollaborationContentType type) {
        this.Type = type;
    }
}
