/*
 * Chooses a DocumentFormat from a content type code together with a file extension. The extension
 * must suit the type: for example, ("2", "docx") yields LIVEDOC_DOCX, but ("2", "pptx") yields
 * UNKNOWN. Any pair not handled below, including every live component code, ends at UNKNOWN rather
 * than null.
 */
package com.jalvovel.zenvovia.repository.contentdiscovery.contract;

import android.text.TextUtils;

import com.jalvovel.zenvovia.repository.model.DocumentFormat;

import java.util.Locale;

public class ModelConvertor {

    public static DocumentFormat getDocumentFormat(String contentTypeId, String fileFormat) {
        // This guard also keeps the string switch below from receiving null, which would throw
        // NullPointerException.
        if(TextUtils.isEmpty(contentTypeId)) {
            return DocumentFormat.UNKNOWN;
        }

        // A null format becomes the empty string, so the equality checks simply fail. Upper-casing
        // with a fixed English locale keeps the comparison independent of the device language.
        final String upperFileFormat = fileFormat == null ? "" : fileFormat.toUpperCase(Locale.ENGLISH);

        switch (contentTypeId) {
            case ContentObjectType.CONTENT_TYPE_LIVEDOC_MSWORD:
                if ("DOCX".equals(upperFileFormat)) {
                    return DocumentFormat.LIVEDOC_DOCX;
                } else if ("DOC".equals(upperFileFormat)) {
                    return DocumentFormat.LIVEDOC_DOC;
                }
                break;

            case ContentObjectType.CONTENT_TYPE_LIVEDOC_PRESENTATION:
                if ("PPTX".equals(upperFileFormat)) {
                    return DocumentFormat.LIVEDOC_PPTX;
                } else if ("PPT".equals(upperFileFormat)) {
                    return DocumentFormat.LIVEDOC_PPT;
                }
                break;

            // 3GP is checked first and mapped to V3GP. Any other static format goes to tryParse,
            // and a null result breaks out to UNKNOWN; for example, "3GP" gives V3GP.
            case ContentObjectType.CONTENT_TYPE_STATIC_CONTENT:
                if ("3GP".equals(upperFileFormat)) {
                    return DocumentFormat.V3GP;
                } else {
                    final DocumentFormat documentFormat = DocumentFormat.tryParse(upperFileFormat);
                    if (documentFormat != null) {
                        return documentFormat;
                    }
                }
                break;

            case ContentObjectType.CONTENT_TYPE_ARTICLE:
                if ("HTML".equals(upperFileFormat)) {
                    return DocumentFormat.ARTICLE;
                }
                break;

            case ContentObjectType.CONTENT_TYPE_PAGE:
                if ("JSON".equals(upperFileFormat)) {
                    return DocumentFormat.PAGE;
                }
                break;

            case ContentObjectType.CONTENT_TYPE_HTML_ARCHIVE:
                if ("ZIP".equals(upperFileFormat)) {
                    return DocumentFormat.HTML_ARCHIVE;
                }
                break;

            case ContentObjectType.CONTENT_TYPE_EMAIL_TEMPLATE:
                if ("JSON".equals(upperFileFormat)) {
                    return DocumentFormat.EMAIL_TEMPLATE;
                }
                break;

            // The expected extension is taken from the enum constant itself rather than written
            // out here, so both stay in step.
            case ContentObjectType.CONTENT_TYPE_LIVEDOC_FLOW:
                if (DocumentFormat.LIVEDOC_FLOW.getFormat().equals(upperFileFormat)) {
                    return DocumentFormat.LIVEDOC_FLOW;
                }
                break;
            
            case ContentObjectType.CONTENT_TYPE_MICROAPP:
                 if ("MICROAPP".equals(upperFileFormat)) {
                    return DocumentFormat.MICROAPP;
                }
                break;
        }

        // Reached on any break above and for any code the switch does not list, such as "4" or
        // "99".
        return DocumentFormat.UNKNOWN;
    }
}
