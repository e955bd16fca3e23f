package com.zenvovia.common.broadcast;

import java.io.Serializable;

/**
 * A document that got a new name, as broadcast to the pages that show it.
 */
public class DocRenameEvent implements Serializable {
    private final String documentId;
    private final String name;

    /**
     * Serializable so it can travel in a Bundle or Intent extra; both fields are fixed once the
     * event is made.
     */
    public DocRenameEvent(String documentId, String name) {
        this.documentId = documentId;
        this.name = name;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getName() {
        return name;
    }
}
