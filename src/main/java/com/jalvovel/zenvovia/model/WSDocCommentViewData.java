/*
 * Serializable holder for four strings that locate a workspace document comment: document id,
 * version id, full path and comment id. The fields are read and written only through the accessors
 * and the two constructors.
 */
package com.jalvovel.zenvovia.model;

import java.io.Serializable;

public class WSDocCommentViewData implements Serializable{

    private String documentId;
    private String versionId;
    private String fullPath;
    private String wsCommentId;

    public WSDocCommentViewData() {
    }

    public String getDocumentId() {
        return this.documentId;
    }

    public String getFullPath() {
        return this.fullPath;
    }

    public String getVersionId() { return  this.versionId; }

    public String getWsCommentId() { return this.wsCommentId;}

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setFullPath(String fullPath) { this.fullPath = fullPath; }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public void setWsCommentId(String commentId) { this.wsCommentId = commentId; }

    /**
     * The last argument, commentId, is stored as wsCommentId. The no-argument constructor instead
     * leaves all four fields null.
     */
    public WSDocCommentViewData(String documentId, String versionId, String fullPath, String commentId) {
        this.documentId = documentId;
        this.versionId = versionId;
        this.fullPath = fullPath;
        this.wsCommentId = commentId;

    }
}
