/*
 * FormatData that is always dynamic, because the constructor passes true to the parent. It also
 * carries a requested id and a converted PDF id, both fixed at construction.
 */
package com.zenvovia.common.delivery;

import com.jalvovel.zenvovia.gateway.DocumentType;

public class LiveDocFormatData extends FormatData {
    private final String requestedId;
    private final String convertedPDFId;

    public LiveDocFormatData(DocumentType documentType, String requestedId, String convertedPDFId) {
        super(true, documentType);
        this.requestedId = requestedId;
        this.convertedPDFId = convertedPDFId;
    }

    public String getConvertedPDFId() {
        return convertedPDFId;
    }

    public String getRequestedId() {
        return requestedId;
    }
}
