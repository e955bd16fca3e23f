/*
 * Answers per-user feature questions from the UserContext's user and workspace info, and also
 * holds an opportunity folder id that callers set and read back.
 */
package com.jalvovel.zenvovia.business.datamodel;

import com.jalvovel.zenvovia.business.user.UserContext;

public class Workspace {

    private final UserContext userContext;
    private String opportunityFolderId;

    public Workspace(UserContext userContext) {
        this.userContext = userContext;
    }

    /**
     * Collaboration must be enabled before the workspace flags are even read; after that, both
     * upload on the workspace and upload on mobile must be true.
     */
    public boolean canUploadFile() {
        if (!userContext.getUserInfo().isIsCollaborationEnabled()) {
            return false;
        }
        return userContext.getWorkSpaceInfo().isEnableUpload() && userContext.getWorkSpaceInfo().isCanUploadFilesOnMobile();
    }

    public String getOpportunityFolderId() {
        return opportunityFolderId;
    }

    /**
     * The cart counts as enabled only if the delivery option is on and a cart id is present.
     */
    public boolean isDocumentCartEnable() {
        return userContext.getUserInfo().hasCartDeliveryOption() && userContext.getUserInfo().getDocumentCartID() != null;
    }

    public void setOpportunityFolderId(String opportunityFolderId) {
        this.opportunityFolderId = opportunityFolderId;
    }
}
