/*
 * Serializable value object holding the space, document, version and comment ids plus a folder
 * flag for one workspace item. It carries no logic: the constructor sets every field, and each
 * field has a plain getter and setter. Because it implements Serializable, every field it holds
 * must remain serializable too.
 */
package com.jalvovel.workspaceV2.subfolder.fragment.comment;

import java.io.Serializable;

public class WS2CommentsVD implements Serializable {

    private String spaceId;
    private String documentId;
    private String versionId;
    private String wsCommentId;
    private boolean isFolder;

    /**
     * Takes all five values at once and checks none of them, so null ids are stored as given.
     */
    public WS2CommentsVD(String spaceId, String documentId, String versionId,
                         String wsCommentId, boolean isFolder) {
        this.spaceId = spaceId;
        this.documentId = documentId;
        this.versionId = versionId;
        this.wsCommentId = wsCommentId;
        this.isFolder = isFolder;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public String getVersionId() {
        return versionId;
    }

    public String getWsCommentId() {
        return wsCommentId;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setFolder(boolean folder) {
        isFolder = folder;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public void setWsCommentId(String wsCommentId) {
        this.wsCommentId = wsCommentId;
    }
}
