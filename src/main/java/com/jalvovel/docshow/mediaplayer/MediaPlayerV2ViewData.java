/*
 * Holds a document type and a full path in a Serializable object; both fields stay mutable through
 * setters after construction.
 */
package com.jalvovel.docshow.mediaplayer;

import com.jalvovel.zenvovia.gateway.DocumentType;

import java.io.Serializable;

public class MediaPlayerV2ViewData implements Serializable {
    private DocumentType documentType;
    private String fullPath;

    public MediaPlayerV2ViewData(DocumentType documentType, String fullPath) {
        this.documentType = documentType;
        this.fullPath = fullPath;
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    public String getFullPath() {
        return fullPath;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }
}
