/*
 * Serializable value carried in fragment arguments under content_object, holding an origin URL, a
 * DocumentType and an HTML-site access URL. DCUrlViewerFragment reads only the type, to decide
 * whether links are external. Every field can be replaced through its setter after construction.
 */
package com.jalvovel.docshow.url;

import com.jalvovel.zenvovia.gateway.DocumentType;

import java.io.Serializable;

public class URLViewerV2ViewData implements Serializable {

    private String originUrl;
    private DocumentType documentType;
    private String htmlSiteAccessUrl;

    public URLViewerV2ViewData(String originUrl, DocumentType documentType, String htmlSiteAccessUrl) {
        this.originUrl = originUrl;
        this.documentType = documentType;
        this.htmlSiteAccessUrl = htmlSiteAccessUrl;
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    public String getHtmlSiteAccessUrl() {
        return htmlSiteAccessUrl;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
    }

    public void setHtmlSiteAccessUrl(String htmlSiteAccessUrl) {
        this.htmlSiteAccessUrl = htmlSiteAccessUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }
}
