/*
 * Serializable pair of a dynamic flag and a document type, both fixed in the constructor with no
 * setters, which lets it travel inside a serialized RequestDeliveryOption.
 */
package com.zenvovia.common.delivery;

import com.jalvovel.zenvovia.gateway.DocumentType;

import java.io.Serializable;

public class FormatData implements Serializable {
    private boolean isDynamic;
    private DocumentType documentType;

    public FormatData(boolean isDynamic, DocumentType documentType) {
        this.isDynamic = isDynamic;
        this.documentType = documentType;
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    public boolean isDynamic() {
        return isDynamic;
    }
}
