/*
 * Maps a search result's source, format and type id to a DocumentType, testing special
 * combinations first and otherwise deferring to DocumentType.fromFormatString(format). Type ids
 * must match exactly as strings, while source and format ignore case.
 */
package com.jalvovel.zenvovia.fragment.collection;

import com.jalvovel.zenvovia.gateway.DocumentType;

public class UseCaseSearchApiFormatConvert {

    /**
     * Branch order decides overlaps: a "MSG" format wins for any type id. Type id "14" with an
     * unlisted source or format, e.g. source "ZenvoVia" with "HTMLZIP", drops out of the chain to
     * fromFormatString. Null arguments never match a branch, so they also reach that fallback.
     */
    public DocumentType invoke(String source, String format, String typeId) {
        if ("16".equals(typeId) && "JSON".equalsIgnoreCase(format)) {
            return DocumentType.EMAILTEMPLATE;
        } else if ("MSG".equalsIgnoreCase(format)) {
            return DocumentType.MSG;
        } else if ("14".equals(typeId)) {
            if ("ZenvoVia".equalsIgnoreCase(source) || "NewsCenter".equalsIgnoreCase(source)) {
                if ("ZIP".equalsIgnoreCase(format)) {
                    return DocumentType.HTMLARCHIVEZIP;
                }
            } else if ("WorkSpace".equalsIgnoreCase(source)) {
                // WorkSpace accepts three zip spellings, while ZenvoVia and NewsCenter accept
                // only "ZIP".
                if ("ZIP".equalsIgnoreCase(format) || "HTMLZIP".equalsIgnoreCase(format) || "HTMLARCHIVEZIP".equalsIgnoreCase(format)) {
                    return DocumentType.HTMLARCHIVEZIP;
                }
            }
        } else if ("13".equals(typeId) && "JSON".equalsIgnoreCase(format)) {
            return DocumentType.JSON;
        } else if ("12".equals(typeId) && "HTML".equalsIgnoreCase(format)) {
            return DocumentType.ARTICLE;
        } else if ("3".equals(typeId) && ("HTMLZIP".equalsIgnoreCase(format) || "ZIP".equalsIgnoreCase(format))) {
            return DocumentType.ZIP;
        } else if ("1".equals(typeId) && "PPTX".equalsIgnoreCase(format)) {
            return DocumentType.LIVEDOC_PPT;
        } else if ("2".equals(typeId) && "DOCX".equalsIgnoreCase(format)) {
            return DocumentType.LIVEDOC_DOC;
        }
        return DocumentType.fromFormatString(format);
    }
}
