package com.zenvovia.common.util;

import com.zenvovia.common.model.DocumentTypeV1;
import com.jalvovel.zenvovia.gateway.DocumentType;

/**
 * Conversions between the common models and the gateway models.
 */
public final class CommonModelUtils {

    private CommonModelUtils() {
    }

    /** A missing type is UNKNOWN. */
    public static DocumentType toDocumentType(DocumentTypeV1 type) {
        // A null type maps to UNKNOWN instead of throwing; any other value converts itself.
        return type == null ? DocumentType.UNKNOWN : type.convertToDocumentType();
    }
}
