/*
 * Maps a content type string and a format string to a DocumentFormat. The content type picks a
 * branch by exact, case-sensitive match against NCContentObjectType. The format is upper-cased
 * first and must match what that branch accepts; otherwise the result is DocumentFormat.UNKNOWN.
 */
package com.jalvovel.zenvovia.repository.newscenter;

import android.text.TextUtils;

import com.jalvovel.zenvovia.repository.model.DocumentFormat;

import java.util.Locale;

public class NCModelConvertor {

    public static DocumentFormat getDocumentFormatForNC(String contentType, String format) {

        // An empty or null type returns UNKNOWN before the switch, which would otherwise throw on
        // a null string.
        if (TextUtils.isEmpty(contentType)) {
            return DocumentFormat.UNKNOWN;
        }

        // Locale.ENGLISH keeps upper-casing independent of the device locale. A null format
        // becomes an empty string, which equals none of the literals below.
        String formatStr = format == null ? "" : format.toUpperCase(Locale.ENGLISH);

        switch (contentType) {
            case NCContentObjectType.CONTENT_TYPE_PAGE:

                // Example: Page with json upper-cases to JSON and returns PAGE, while Page with
                // html breaks out of the switch and returns UNKNOWN.
                if ("JSON".equals(formatStr)) {
                    return DocumentFormat.PAGE;
                }
                break;

            case NCContentObjectType.CONTENT_TYPE_ARTICLE:
                // article
                if ("HTML".equals(formatStr)) {
                    return DocumentFormat.ARTICLE;
                }
                break;

            case NCContentObjectType.CONTENT_TYPE_MICROAPP:

                if ("MICROAPP".equals(formatStr)) {

                    return DocumentFormat.MICROAPP;
                }
                break;
            case NCContentObjectType.CONTENT_TYPE_HTML_ARCHIVE:
                if ("ZIP".equals(formatStr)) {
                    return DocumentFormat.HTML_ARCHIVE;
                }
                break;

            case NCContentObjectType.CONTENT_TYPE_EMAIL_TEMPLATE:

                if ("JSON".equals(formatStr)) {
                    return DocumentFormat.EMAIL_TEMPLATE;
                }
                break;

            case NCContentObjectType.CONTENT_TYPE_LIVEDOC_PRESENTATION:

                if ("PPTX".equals(formatStr)) {

                    return DocumentFormat.LIVEDOC_PPTX;
                } else if ("PPT".equals(formatStr)) {
                    return DocumentFormat.LIVEDOC_PPT;
                }
                break;

            case NCContentObjectType.CONTENT_TYPE_LIVEDOC_MSWORD:
                // doc
                if ("DOCX".equals(formatStr)) {
                    return DocumentFormat.LIVEDOC_DOCX;
                } else if ("DOC".equals(formatStr)) {

                    return DocumentFormat.LIVEDOC_DOC;
                }
                break;

            case NCContentObjectType.CONTENT_TYPE_STATIC_CONTENT:

                // 3GP is checked by name first. Any other format is handed to
                // DocumentFormat.tryParse, and a null result falls through to UNKNOWN.
                if ("3GP".equals(formatStr)) {
                    return DocumentFormat.V3GP;
                } else {

                    DocumentFormat documentFormat = DocumentFormat.tryParse(formatStr);

                    if (documentFormat != null) {

                        return documentFormat;
                    }
                }
                break;
            case NCContentObjectType.CONTENT_TYPE_LIVEDOC_FLOW:
                // livedoc flow
                if (DocumentFormat.LIVEDOC_FLOW.getFormat().equals(formatStr)) {
                    return DocumentFormat.LIVEDOC_FLOW;
                }
                break;
            // An unrecognised content type, including one that differs from a constant only in
            // case, ends at UNKNOWN.
            default:
                break;
        }

        return DocumentFormat.UNKNOWN;
    }
}
