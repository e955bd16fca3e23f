/*
 * Serializable holder for three values that identify a collaboration item: a document id, its
 * CollaborationContentType, and the id of the collaboration content it came from. It has no
 * behaviour beyond getters and setters.
 */
package com.jalvovel.zenvovia.model;

import com.jalvovel.zenvovia.gateway.api.jsonmodel.CollaborationContentType;

import java.io.Serializable;

public class CollaboratorViewData implements Serializable{

    private String documentId;
    private CollaborationContentType type;
    private String originCollaborationContentId;

    /**
     * Leaves all three fields null until the setters fill them.
     */
    public CollaboratorViewData() {
    }

    public String getDocumentId() {
        return this.documentId;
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

    public void setOriginCollaborationContentId(String originCollaborationContentId) {
        this.originCollaborationContentId = originCollaborationContentId;
    }

    public void setType(CollaborationContentType type) {
        this.type = type;
    }

    /**
     * Fills every field in one step. Arguments follow the field order documentId, type,
     * originCollaborationContentId.
     */
    public CollaboratorViewData(String documentId, CollaborationContentType type, String originCollaborationContentId) {
        this.documentId = documentId;
        this.type = type;
        this.originCollaborationContentId = originCollaborationContentId;
    }
}
