/*
 * Serializable holder that pairs a document's display name, local file path, original path and
 * library flag with its DocShowViewData; the setters do no validation, and the fields start as
 * null or false.
 */
package com.jalvovel.docshow;

import com.zenvovia.common.model.DocShowViewData;

import java.io.Serializable;

/**
 * Holds the file path and the document that is being previewed
 */
public class DocumentNeedsView implements Serializable {
    public static final String VIEW_DOCUMENT = "view_document";

    private String name;
    private String filePath;
    private boolean isFromLibrary;
    private String orgPath;
    /**
     * A non-transient field of a Serializable class, so the DocShowViewData instance must itself
     * be serializable, or writing this holder throws NotSerializableException.
     */
    private DocShowViewData document;

    public DocShowViewData getDocument() {
        return document;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getName() {
        return name;
    }

    public String getOrgPath() {
        return orgPath;
    }

    public boolean isFromLibrary() {
        return isFromLibrary;
    }

    public void setDocument(DocShowViewData document) {
        this.document = document;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFromLibrary(boolean fromLibrary) {
        isFromLibrary = fromLibrary;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgPath(String orgPath) {
        this.orgPath = orgPath;
    }
}
