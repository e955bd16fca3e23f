/*
 * Serializable holder like the plain collaborator view data, with a fourth value, the item's full
 * path, next to the document id, content type and origin collaboration content id. Only the
 * four-argument constructor exists, so every instance starts with all four values supplied, though
 * any may be null and the setters can change them later.
 */
package com.jalvovel.zenvovia.model;

import com.jalvovel.zenvovia.gateway.api.jsonmodel.CollaborationContentType;

import java.io.Serializable;

public class WSCollaboratorViewData implements Serializable{

    private String documentId;
    private CollaborationContentType type;
    private String originCollaborationContentId;
    private String fullPath;

    /**
     * fullPath is the last argument but is assigned first. The order of the assignments has no
     * effect.
     */
    public WSCollaboratorViewData(String documentId, CollaborationContentType type, String originCollaborationContentId, String fullPath) {
        this.fullPath = fullPath;
        this.documentId = documentId;
        this.type = type;
        this.originCollaborationContentId = originCollaborationContentId;
    }

    public String getDocumentId() {
        return this.documentId;
    }

    public String getFullPath() {
        return this.fullPath;
    }

    public String getOriginCollaborationContentId() {
        return this.originCollaborationContentId;
    }


    public CollaborationContentType getType() {
        return this.type;
    }




    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    public void setOriginCollaborationContentId(String originCollaborationContentId) {
        this.originCollaborationContentId = originCollaborationContentId;
    }

    public void setType(CollaborationContentType type) {
        this.type = type;
    }

}
